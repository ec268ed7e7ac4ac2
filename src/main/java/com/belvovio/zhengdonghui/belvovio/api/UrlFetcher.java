/*
 * Reads text from a URL over HttpURLConnection with a blocking read; fetchContent joins the
 * response lines into one string, while openStream returns the raw response stream and records the
 * URL in a field.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {
    private URL url;
    /**
     * 获取服务器返回的网页内容并返回
     * @param httpUrl 接口网址
     */
    public String fetchContent(String httpUrl){
        StringBuffer sb = new StringBuffer();
        String line = "";
        BufferedReader reader =  null;
        try{
            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            //读取返回的内容
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines "a" and "b" come back as "ab".
                sb.append(line);
            }
        }catch(Exception e){
            // Any failure, including a malformed URL or an HTTP error status, is only printed; the
            // caller gets whatever text was read so far, possibly "".
            e.printStackTrace();
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }

    private InputStream openStream(String url) throws IOException {
        InputStream stream = null;
        this.url = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) this.url.openConnection();
        stream =  urlConnection.getInputStream();
        return stream;
    }
}

/*
 * Declares what the main screen's presenter must handle: loading the token, a version check, share
 * info and messages by type; passing fetched messages and share data on; switching tabs; and
 * toggling a loading state. It also extends Refreshable. Credentials and Entry are plain holders
 * with public, mutable fields.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract;

import com.belvovio.zhengdonghui.belvovio.view.Refreshable;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

public interface MainPresenter extends Refreshable {

    public static class Credentials {
        public String password;
        public String username;

        /**
         * Arguments come in username, password order, while the fields are declared the other way
         * round.
         */
        public Credentials(String username, String password) {
            this.password = password;
            this.username = username;
        }
    }

    public static class Entry {

        public String name;
        public int index;
        public String title;

        /**
         * Arguments come in title, name, index order.
         */
        public Entry(String title, String name, int index) {
            this.title = title;
            this.index = index;
            this.name = name;
        }
    }

    void loadToken();

    void loadVersion(String version);

    void loadShareInfo();

    void loadMessages(int type);

    void showMessages(MessagesData messagesData);

    void showShare(NewShareBean shareBean);

    void selectTab(int tab);

    void showHomeTab();

    void showAccountTab();

    void showFinanceTab();

    void showLoading();

    void dismissLoading();
}

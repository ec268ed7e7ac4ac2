/*
 * Declares an empty package-private class with no members.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

class LibPlaceholder {
}

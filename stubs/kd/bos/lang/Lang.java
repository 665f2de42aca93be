// Stand-in for the host platform: the languages; the current one is Chinese.
package kd.bos.lang;

public enum Lang {
    zh_CN;

    public static Lang get() {
        return zh_CN;
    }
}

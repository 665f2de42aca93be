// Stand-in for the host platform: a text by language.
package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.lang.Lang;

public class LocaleString extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public LocaleString() {
    }

    /** Puts the text under the current language. */
    public LocaleString(String text) {
        put(Lang.get().toString(), text);
    }
}

package com.dalronex.light.bean.my;

/**
 * One row of the language list: the language id (its index in R.array.languages) and the text
 * shown for it.
 */
public class LangParamBean {

    private final int langId;
    private final String langName;

    public LangParamBean(int langId, String langName) {
        this.langId = langId;
        this.langName = langName;
    }

    public int getLangId() {
        return langId;
    }

    public String getLangName() {
        return langName;
    }
}

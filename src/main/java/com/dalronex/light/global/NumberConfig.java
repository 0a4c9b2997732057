/*
 * Holds shared constants: limits on name and password counts, voice bindings and created users,
 * alpha levels, dialog size fractions, and the minimum scene brightness.
 */
package com.dalronex.light.global;

public class NumberConfig {

    /**
     * 名称数量
     */
    public static final int USER_NAME_COUNT = 5;
    /**
     * 密码数量
     */
    public static final int USER_PWD_COUNT = 6;

    /**
     * 语音最多绑定的数量
     */
    public static final int VOICE_BIND_COUNT = 6;

    /**
     * 界面的透明度
     */
    public static final float ALPHA_ALL = 1.0f;
    /**
     * 0.6, the lower of the two alpha levels, against 1.0 in ALPHA_ALL.
     */
    public static final float ALPHA_HALF = 0.6f;
    /**
     * 对话框显示的宽度
     */
    public static final float DIALOG_WITH = 0.86f;
    public static final float DIALOG_HEIGHT = 0.4f;
    public static final float DIALOG_HEIGHT_H = 1.0f;
    public static final float DIALOG_ALPHA = 1.0f;

    /**
     * 最大用户创建个数
     */
    public static final int USER_MAX_COUNT = 20;

    /**
     * 情景模式最小亮度
     */
    public static final int SCENE_MIN_LIGHT = 10;
}

package com.dalberio.callteacher.help;

/**
 * Content 内容静态类 （存储用作控制的全局变量）
 */
public class Content {
    /**
     * 是否登录
     */
    public static boolean isLogin = false;
    /**
     * 是否可查看密码
     */
    public static Boolean showPassword = false;
    /**
     * 控制注册的页面的值
     */
    public static String num = "1";
}

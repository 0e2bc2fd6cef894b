package com.dorsarix.ydb.bean;

public class HomeNameButton {

    /**
     * 名称按钮配置json结构
     * image_url 图片url
     * name 按钮界面显示文字
     * ovalue o标识
     */
    public String image_url;
    /**
     * Text shown on the button, per the comment above.
     */
    public String name;
    public String ovalue;
}

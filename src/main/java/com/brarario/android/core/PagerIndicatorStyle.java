package com.brarario.android.core;

/**
 * Look of DTPagerIndicator's dots. Sizes and spacing are in dp, backgrounds are ARGB colours,
 * images are drawable ids (0: none). cornerStyle 1 rounds each dot to a circle.
 */
public class PagerIndicatorStyle
{
    public int cornerStyle;
    public int normalWidth;
    public int normalHeight;
    public int selectedWidth;
    public int selectedHeight;
    public int normalBackground;
    public int selectedBackground;
    public int normalImage;
    public int selectedImage;
    public int spacing;

    public PagerIndicatorStyle(int inCornerStyle, int inNormalWidth, int inNormalHeight, int inSelectedWidth, int inSelectedHeight, int inNormalBackground, int inSelectedBackground, int inNormalImage, int inSelectedImage, int inSpacing)
    {
        cornerStyle = inCornerStyle;
        normalWidth = inNormalWidth;
        normalHeight = inNormalHeight;
        selectedWidth = inSelectedWidth;
        selectedHeight = inSelectedHeight;
        normalBackground = inNormalBackground;
        selectedBackground = inSelectedBackground;
        normalImage = inNormalImage;
        selectedImage = inSelectedImage;
        spacing = inSpacing;
    }
}

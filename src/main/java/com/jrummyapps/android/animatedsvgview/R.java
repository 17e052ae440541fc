package com.jrummyapps.android.animatedsvgview;

public final class R {
  public static final class attr {
    public static final int animatedSvgFillColors = 0x7f01007c;
    public static final int animatedSvgFillStart = 0x7f010076;
    public static final int animatedSvgFillTime = 0x7f010077;
    public static final int animatedSvgGlyphStrings = 0x7f010078;
    public static final int animatedSvgImageSizeX = 0x7f010072;
    public static final int animatedSvgImageSizeY = 0x7f010073;
    public static final int animatedSvgTraceColors = 0x7f010079;
    public static final int animatedSvgTraceMarkerLength = 0x7f01007b;
    public static final int animatedSvgTraceResidueColors = 0x7f01007a;
    public static final int animatedSvgTraceTime = 0x7f010074;
    public static final int animatedSvgTraceTimePerGlyph = 0x7f010075;
  }
  public static final class styleable {
    public static final int[] AnimatedSvgView = { 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c };
    public static final int AnimatedSvgView_animatedSvgFillColors = 10;
    public static final int AnimatedSvgView_animatedSvgFillStart = 4;
    public static final int AnimatedSvgView_animatedSvgFillTime = 5;
    public static final int AnimatedSvgView_animatedSvgGlyphStrings = 6;
    public static final int AnimatedSvgView_animatedSvgImageSizeX = 0;
    public static final int AnimatedSvgView_animatedSvgImageSizeY = 1;
    public static final int AnimatedSvgView_animatedSvgTraceColors = 7;
    public static final int AnimatedSvgView_animatedSvgTraceMarkerLength = 9;
    public static final int AnimatedSvgView_animatedSvgTraceResidueColors = 8;
    public static final int AnimatedSvgView_animatedSvgTraceTime = 2;
    public static final int AnimatedSvgView_animatedSvgTraceTimePerGlyph = 3;
  }
}

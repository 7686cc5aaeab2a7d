/*
 * Literal attribute-id arrays, each followed by int constants that name positions in it. The
 * values are fixed at compile time and change only when edited here.
 */
package com.sydefen.framework;

public final class StyleableResIds {

    /**
     * attrGroupA and angleImageViewAttrs hold the same two ids in the same order, so an index for
     * either array addresses the same attribute.
     */
    public final static int[] attrGroupA = {0x7f010001, 0x7f010002};
    public final static int styleIndexB = 0;
    public final static int styleIndexC = 1;
    public final static int attrIndexA = 6;
    public final static int attrIndexB = 1;

    /**
     * styleIndexE, F, G and H are 1, 2, 0 and 3, so each of this array's four slots is named
     * exactly once.
     */
    public final static int[] attrGroupD = {0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006};
    public final static int styleIndexE = 1;
    public final static int styleIndexF = 2;
    public final static int styleIndexG = 0;
    public final static int styleIndexH = 3;
    public final static int attrIndexC = 4;
    public final static int attrIndexD = 5;
    public final static int attrIndexE = 2;
    public final static int attrIndexF = 3;

    public final static int[] attrGroupI = {0x7f010007, 0x7f010008};
    public final static int attrIndexG = 8;
    public final static int attrIndexH = 9;

    public final static int[] attrGroupJ = {0x7f010009, 0x7f01000a, 0x7f01000b};
    public final static int attrIndexI = 10;
    public final static int attrIndexJ = 11;
    public final static int attrIndexK = 12;

    /**
     * Eleven ids; the five index constants below are 0 to 4, each distinct, so together they pick
     * out the first five slots.
     */
    public final static int[] attrGroupK = {0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016};
    public final static int attrIndexM = 1;
    public final static int attrIndexN = 0;
    public final static int attrIndexO = 4;
    public final static int attrIndexP = 2;
    public final static int attrIndexQ = 3;

    public final static int[] attrGroupL = {0x7f010017};
    public final static int styleIndexM = 0;

    public final static int[] attrGroupN = {0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f};
    public final static int styleIndexO = 1;

    public final static int[] attrGroupW = {0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027};
    public final static int styleIndexP = 4;
    public final static int styleIndexQ = 5;

    public final static int[] attrGroupX = {0x0101011d, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033};
    public final static int styleIndexR = 0;


    public final static int[] attrGroupCapL = {0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038};
    public final static int styleIndexS = 7;
    public final static int styleIndexT = 6;
    public final static int styleIndexU = 3;
    public final static int styleIndexV = 2;
    public final static int styleIndexY = 0;
    public final static int styleIndexZ = 7;

    /**
     * AngleImageView's attributes (cornerMode, cornerRadius), pinned in res/values/public.xml.
     */
    public final static int[] angleImageViewAttrs = {0x7f010001, 0x7f010002};
    /**
     * Positions within angleImageViewAttrs: cornerMode is slot 0 and cornerRadius is slot 1,
     * matching the array's two entries.
     */
    public final static int angleImageViewCornerMode = 0;
    public final static int angleImageViewCornerRadius = 1;
}

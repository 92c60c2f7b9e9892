/*
 * Builds the list of image file names used to draw a number, one file per decimal digit. The type
 * picks a letter prefix, and the digit follows it. For example, type 2 with value 305 gives
 * "b3.png", "b0.png" and "b5.png". Two types also get a leading zero image for one-digit values.
 */
package com.Velnenor.phoneGame;

import java.util.ArrayList;

public class GameUtils {
    /**
     * Returns a new list each call; the digits keep their written order, most significant first.
     */
    public static ArrayList<String> getAssetUrl(int type, int value){
        // Negative values are clamped to 0, so -7 draws as the single file for digit 0, and the
        // minus sign never reaches the digit loop.
        if(value<0){
            value=0;
        }
        // Decimal digits of the value, e.g. 42 gives the chars '4' and '2'.
        char []arr = Integer.toString(value).toCharArray();
        ArrayList<String> ary = new ArrayList<String>();
        // Each digit is looked up separately, so the list has as many entries as the value has
        // digits, plus any padding added below.
        for(char num:arr){
            // Types 1 to 26 use the single letters a to z in order; later types use doubled and
            // then tripled letters. The case list is the only mapping, so check each case rather
            // than the pattern when adding or changing a type. Examples: type 27 with value 5
            // gives "aa5.png", and type 54 with value 10 gives "aaa1.png" and "aaa0.png".
            switch (type) {
                case 1:ary.add("a"+num+".png");break;
                
                case 2:ary.add("b"+num+".png");break;
                
                case 3:ary.add("c"+num+".png");break;
                
                case 4:ary.add("d"+num+".png");break;
                
                case 5:ary.add("e"+num+".png");break;
                
                case 6:ary.add("f"+num+".png");break;
                
                case 7:ary.add("g"+num+".png");break;
                
                case 8:ary.add("h"+num+".png");break;
                
                case 9:ary.add("i"+num+".png");break;
                
                case 10:ary.add("j"+num+".png");break;
                
                case 11:ary.add("k"+num+".png");break;
                
                case 12:ary.add("l"+num+".png");break;
                
                case 13:ary.add("m"+num+".png");break;
                
                case 14:ary.add("n"+num+".png");break;
                
                case 15:ary.add("o"+num+".png");break;
                
                case 16:ary.add("p"+num+".png");break;
                
                case 17:ary.add("q"+num+".png");break;
                
                case 18:ary.add("r"+num+".png");break;
                
                case 19:ary.add("s"+num+".png");break;
                
                case 20:ary.add("t"+num+".png");break;
                
                case 21:ary.add("u"+num+".png");break;
                
                case 22:ary.add("v"+num+".png");break;
                
                case 23:ary.add("w"+num+".png");break;
                
                case 24:ary.add("x"+num+".png");break;
                
                case 25:ary.add("y"+num+".png");break;
                
                case 26:ary.add("z"+num+".png");break;
                
                case 27:ary.add("aa"+num+".png");break;
                
                case 28:ary.add("bb"+num+".png");break;
                
                case 29:ary.add("cc"+num+".png");break;
                
                case 30:ary.add("dd"+num+".png");break;
                
                case 31:ary.add("ee"+num+".png");break;
                
                case 32:ary.add("ff"+num+".png");break;
                
                case 33:ary.add("gg"+num+".png");break;
                
                case 34:ary.add("hh"+num+".png");break;
                
                case 35:ary.add("ii"+num+".png");break;
                
                case 36:ary.add("jj"+num+".png");break;
                
                case 37:ary.add("kk"+num+".png");break;
                
                case 38:ary.add("ll"+num+".png");break;
                
                case 39:ary.add("mm"+num+".png");break;
                
                case 40:ary.add("nn"+num+".png");break;
                
                case 41:ary.add("oo"+num+".png");break;
                
                case 42:ary.add("qq"+num+".png");break;
                
                case 43:ary.add("rr"+num+".png");break;
                
                case 44:ary.add("ss"+num+".png");break;
                
                case 45:ary.add("tt"+num+".png");break;
                
                case 46:ary.add("tt"+num+".png");break;
                
                case 47:ary.add("uu"+num+".png");break;
                
                case 48:ary.add("vv"+num+".png");break;
                
                case 49:ary.add("c"+num+".png");break;
                
                case 50:ary.add("ww"+num+".png");break;
                
                case 51:ary.add("xx"+num+".png");break;
                
                case 52:ary.add("yy"+num+".png");break;
                
                case 53:ary.add("zz"+num+".png");break;
                
                case 54:ary.add("aaa"+num+".png");break;
                
                case 55:ary.add("bbb"+num+".png");break;
                
                case 56:ary.add("ccc"+num+".png");break;
                
                case 57:ary.add("ddd"+num+".png");break;
                
                case 58:ary.add("eee"+num+".png");break;
                
                case 59:ary.add("fff"+num+".png");break;
                
                case 60:ary.add("ggg"+num+".png");break;
                
                case 61:ary.add("hhh"+num+".png");break;
                
                case 62:ary.add("iii"+num+".png");break;
                
                case 63:ary.add("jjj"+num+".png");break;
                
                case 64:ary.add("kkk"+num+".png");break;
                
                case 65:ary.add("lll"+num+".png");break;
                
                case 66:ary.add("mmm"+num+".png");break;
                
                case 67:ary.add("nnn"+num+".png");break;
                
                case 68:ary.add("ooo"+num+".png");break;
                
                case 69:ary.add("qqq"+num+".png");break;
                
                case 70:ary.add("rrr"+num+".png");break;
                
                case 71:ary.add("sss"+num+".png");break;
                
                case 72:ary.add("ttt"+num+".png");break;
                
                case 73:ary.add("uuu"+num+".png");break;
                
                // Any type outside 1 to 73, including 0 and negatives, falls back to the type 1
                // prefix, so 99 with value 3 gives "a3.png".
                default:ary.add("a"+num+".png");break;
            }
        }
        // Values 0 to 9 of this type get "tt0.png" put in front, so they always take two images;
        // e.g. value 7 gives "tt0.png" and "tt7.png", while 10 gets no padding. This check runs
        // after clamping, so a negative value gives "tt0.png" twice.
        if(type == 46 && value<10){
            ary.add(0, "tt0.png");
        }
        // The same padding for type 49 with "c0.png", e.g. value 4 gives "c0.png" and "c4.png",
        // and -3 gives "c0.png" twice.
        if(type == 49 && value<10){
            ary.add(0, "c0.png");
        }
        return ary;
    }
}

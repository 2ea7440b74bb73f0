package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 *
 * utility class provide image processing utility methods
 * such as image scaling, text splitting etc
 *
 */
public final class ImageTextUtil implements CommandListener {

    public ImageTextUtil() {
    }

   /**
    * Integer math with truncation, e.g. percent(240, 33) = 7920/100 = 79; large totals can
    * overflow before the division.
    */
   public static int percent(int total, int percentage) 
   {
	   return ((total*percentage)/100);
   }
    /**
     * Scales the image to the given size; returns the original image on failure.
     */
    public static Image scaleImage(Image img, int destWidth, int destHeight) {
        Image newImage = null;
        try {
            int originalWidth = img.getWidth();
            int originalHeight = img.getHeight();
            int[] d = new int[originalWidth * originalHeight];
            img.getRGB(d, 0, originalWidth, 0, 0, originalWidth, originalHeight);
            // scale image data
            int[] newData = new int[destWidth * destHeight];
            for (int y = 0; y < destHeight; y++) {
                int offset = y * destWidth;
                // Row start in the source, e.g. 100 high scaled to 50 gives dest row 10 -> source
                // row 20, times originalWidth.
                int oy = (y * originalHeight / destHeight) * originalWidth;
                for (int x = 0; x < destWidth; x++) {
                    newData[offset + x] = d[oy + (x * originalWidth / destWidth)];
                }
            }
            newImage = Image.createRGBImage(newData, destWidth, destHeight, true);
        } catch (Exception e) {
            newImage = img;
        } catch (Error e) {
            newImage = img;
        }
        return newImage;
    }

	/**
	 * Splits the text into lines that fit the given width.
	 * A word starting with '#' forces a line break.
	 */
	public static String[] wrapText(String strSrc, Font f, int nLineWidth) {
        String tmp = "";
        String tempString = "#";
        int margin = 5;
        nLineWidth = nLineWidth - margin;

        Vector separated = new Vector();
        tmp = strSrc;
        int nSpacepos = tmp.indexOf(' ');  // finds the first position of spacebar

        if (nSpacepos == -1) {  // if there is no spacebar, take the whole string
            nSpacepos = tmp.length();
        }

        StringBuffer sb = new StringBuffer();  // collects the words of the current line
        int nStartpos = 0;  // staring position
        int nCharlen = 0;  // width of the current word
        int nLinelen = 0; // width of the current line
        int nSpacelen = f.stringWidth(" ");
        String strChar = ""; // first character of the next word

        while (nSpacepos != -1) {
            String str = tmp.substring(nStartpos, nSpacepos);

            // The look-ahead is read only when at least three characters remain; near the end it
            // is cleared, so the previous word's marker is not seen again.
            if (nSpacepos<(tmp.length() - 3)) {
            strChar = tmp.substring(nSpacepos + 1, nSpacepos + 2);
            }  // end if nSpacepos<tmp.length()
            else {
                strChar = "";
            }

            nCharlen = f.stringWidth(str);
            nLinelen += nCharlen;

            if (sb.length() > 0) {
                nLinelen += nSpacelen;
            }  // end if sb.length()>0

            // && binds tighter than ||, so a '#' break happens even on an empty line, not only on
            // overflow.
            if ((sb.length() > 0) && (nLinelen > nLineWidth) || tempString.equalsIgnoreCase(strChar)) {

                if (tempString.equalsIgnoreCase(strChar)) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(str);            // appends other character in the StringBuffer
                }  // end if tempString.equalsIgnoreCase(strChar)

                separated.addElement(sb.toString());   // appending filtered string
                sb.setLength(0);
                if (!tempString.equalsIgnoreCase(strChar)) {
                    sb.append(str);            // appends other character in the StringBuffer
                }  // end if tempString.equalsIgnoreCase(strChar)
                nLinelen = nCharlen;
            } // end if (sb.length() > 0) && (nLinelen > nLineWidth)
            else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }  // end if sb.length() > 0
                sb.append(str);
            }

            // The sentinel nSpacepos == length marks the last word and ends the loop.
            if (nSpacepos == tmp.length()) {
                break;
            }  // end if nSpacepos==tmp.length()
            if (tempString.equalsIgnoreCase(strChar)) {
                nStartpos = nSpacepos + 2;
            }  // end if tempString.equalsIgnoreCase(strChar)
            else {
                nStartpos = nSpacepos + 1;
            } // end else

            nSpacepos = tmp.indexOf(' ', nStartpos);
            if (nSpacepos == -1) {
                nSpacepos = tmp.length();
            }
        } // end while

        if (sb.length() > 0) {
            separated.addElement(sb.toString());  // adding the last line to the vector collection
        }
        String[] splits = new String[separated.size()];
        separated.copyInto(splits);
        return splits;
    }

	public final void commandAction(Command c, Displayable d) {
	}
}

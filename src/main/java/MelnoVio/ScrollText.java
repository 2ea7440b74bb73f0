package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <p>ScrollText is a container class for scrollable text of arbitrary length with support
 * for wrapping long lines and rendering a simple scroll bar.</p>
 * <p>Each ScrollText instance is bounded by a viewport so you must take scroll text position into
 * consideration when doing hit testing for scrollText instances.</p>
 *
 */
public final class ScrollText {

    /**
     * Width of the scrollbar. There's no option to disable scrollbar.
     */
    public int scrollBarWidth = 4;
    /**
     * Indicator height
     */
    private int indicatorHeight = 0;
    private int indicatorY = 0;
    /**
     * Color for the indicator when scroll can be performed
     */
    private int indicatorColor = 0xff;
    /**
     * Margin in pixels between the bounds of the
     * scroll view and the box's content
     */
    public int margin = 1;
    /**
     * Scroll text font
     */
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Padding for text inside margins
     */
    int innerPadding = 1;
    /**
     * Gap between text rows
     */
    private int lineGap = 2;
    /**
     * Width/height of view
     */
    int viewWidth = 0, viewHeight = 0;
    /**
     * TextWidth(without
     * scroll bar)/TextHeight(visible text area height)
     */
    int textWidth = 0, textHeight = 0;
    private int scrollOffset = 0;
    private int contentHeight = 0;
    private String[] lines = null;
    private int posX = 0, posY = 0;

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public final void paint(Graphics g) {
        // Translate to our bounds
        g.translate(posX, posY);

        // Set default font
        g.setFont(this.font);

        // Translate for margin
        g.translate(this.margin + this.innerPadding, this.margin + this.innerPadding);
		g.setClip(0, 0, textWidth, textHeight);

        // Draw internal lines and respect scroll offset
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // Each row is placed lineGap below the previous one and shifted up by
                // scrollOffset; the clip hides rows outside the text area.
                g.drawString(lines[i], 0, i * (this.font.getHeight() + this.lineGap) - this.scrollOffset, Graphics.TOP | Graphics.LEFT);
            }
        }

        g.setClip(0, 0, viewWidth, viewHeight);

        // Draw scroll indicator
        if (indicatorHeight < (viewHeight - 15)) {
            g.setColor(indicatorColor);
            g.fillRect(textWidth, indicatorY, scrollBarWidth, indicatorHeight);
        }

        // Translate back
        g.translate(-(this.margin + this.innerPadding), -(this.margin + this.innerPadding));

        // Translate back from our bounds
        g.translate(-posX, -posY);
    }

    /**
     * Scrolls content down. This is done by moving text UP
     */
    public final void scrollDown() {
        scrollBy(25);
    }

    /**
     * Scrolls content up This is done by moving text DOWN
     */
    public final void scrollUp() {
        scrollBy(-25);
    }

    public final int getTotalHeight() {
        // Throws if setText has not been called, because lines is still null.
        return lines.length * (font.getHeight() + lineGap);
    }

    /**
     * Moves the scroll offset, keeping it inside the content.
     */
    private void scrollBy(int offset) {
        this.scrollOffset += offset;
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        } else if (this.scrollOffset > contentHeight - textHeight) {
            this.scrollOffset = Math.max(0, contentHeight - textHeight);
        }

        // Proportional bar position, e.g. textHeight 100, offset 50, content 400 gives y 12; this
        // divides by zero if contentHeight is 0.
        this.indicatorY = textHeight * scrollOffset / contentHeight;
    }

    /**
     * Same wrapping as ImageTextUtil.wrapText but with '!' as the marker; textWidth must be set
     * first. An empty string still gives one empty line.
     */
    public final void setText(String s) {
        // Wrap the text into lines; a word starting with '!' forces a line break
        Font f = this.font;
        int nLineWidth = this.textWidth;
             String tmp = "";
        String strChar = "";
        String tempString = "!";
        Vector separated = new Vector();
        tmp = s;
        int nStartpos = 0;
        
        int nSpacepos = tmp.indexOf(' ');  // finds the first position of spacebar
        
        if(nSpacepos ==-1)  // if there is no spacebar, take the whole string
        	nSpacepos=tmp.length();
        
        StringBuffer sb = new StringBuffer();  // collects the words of the current line
      

        int nCharlen=0;  // width of the current word
        int nLinelen=0; // width of the current line
        int nSpacelen=f.stringWidth(" ");
     
        
        while (nSpacepos!=-1)
        {
        	String str = tmp.substring(nStartpos, nSpacepos);
        	
        	if(nSpacepos<(tmp.length()-3))
        	strChar = tmp.substring(nSpacepos+1, nSpacepos+2);
        	else
        		strChar = "";  // near the end no marker is looked for
        	
        	nCharlen=f.stringWidth(str);    
        	nLinelen+=nCharlen;
        	
        	 if(sb.length() > 0)
             	nLinelen+=nSpacelen;
        	
        	if(((sb.length() > 0) && (nLinelen > nLineWidth)) || tempString.equalsIgnoreCase(strChar))
        	{ 
        		if(tempString.equalsIgnoreCase(strChar))
        		{
        			if(sb.length() > 0)
        				sb.append(' ');
        			sb.append(str);            // appends other character in the StringBuffer
        		} // end if tempString.equalsIgnoreCase(strChar) 
         	    
				separated.addElement(sb.toString());   // appending filtered string
				sb.setLength(0);
				
				if(!tempString.equalsIgnoreCase(strChar))
	        	{
	    			sb.append(str);            // appends other character in the StringBuffer
	    		} // end if tempString.equalsIgnoreCase(strChar) 
				nLinelen = nCharlen; 
				
        	}// end if (sb.length() > 0) && (nLinelen > nLineWidth)
        	   else 
        	     {
        		if(sb.length() > 0)
        			sb.append(' ');  // end if sb.length() > 0
        		sb.append(str);
        	    } //end else include elements
      
        	
             if(nSpacepos == tmp.length()) 
            	 break; // end if nSpacepos==tmp.length()
        	if(tempString.equalsIgnoreCase(strChar))
        		nStartpos = nSpacepos+2;  // end if tempString.equalsIgnoreCase(strChar) 
        	else 
                nStartpos = nSpacepos+1;
        	
        	
            nSpacepos = tmp.indexOf(' ', nStartpos);
            if(nSpacepos == -1)
        		nSpacepos = tmp.length();
            } 
        
        if (sb.length() > 0 || separated.isEmpty()) {
            separated.addElement(sb.toString());  // adding the last line to the vector collection
        }
        String[] splits = new String[separated.size()];
	          separated.copyInto(splits);
	          this.lines = splits;
	         
	          
	  
        // Update content height to match the real height of the lines
        this.contentHeight = this.lines.length * (this.lineGap + this.font.getHeight());

        // Reset indicator
        this.indicatorHeight = Math.min(this.textHeight, this.textHeight * this.textHeight / this.contentHeight);
        this.indicatorY = 0;
        this.scrollOffset = 0;
    }
}

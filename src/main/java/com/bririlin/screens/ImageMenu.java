/*
 * Draws an image menu on a canvas: a background, a window of item images, and a cursor image
 * beside the selected item, with up and down moving the selection. Right or fire shows a loading
 * text and passes the selected index to GameMidlet's displayScreen(). finishLoading() and
 * showSmsSent() let other code switch the view back or show a short notice. All state is static,
 * so every instance shares it and the last constructor's images are used.
 */
package com.bririlin.screens;

import com.bririlin.midlet.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageMenu extends Canvas {

    private static Image background = null;
    private static Image[] cursorImages = null;
    private static Image[] itemImages = null;

    private static int itemX = 0;
    private static int itemY = 0;

    private static int selectedIndex = 0;
    private static int topIndex = 0;

    private static int itemCount = 0;

    /**
     * Number of item rows shown at once; paint reads items topIndex to topIndex + 2, so at least
     * three item images are needed.
     */
    private static int visibleItems = 3;
    private static boolean loading = false;
    private static boolean smsSent = false;

    public ImageMenu(Image background, Image[] itemImages, Image[] cursorImages, int itemX, int itemY) {
        ImageMenu.background = background;
        ImageMenu.cursorImages = cursorImages;
        ImageMenu.itemImages = itemImages;
        itemCount = itemImages.length;
        ImageMenu.itemX = itemX;
        ImageMenu.itemY = itemY;
    }

    public void paint(Graphics g) {
        g.setColor(0x00ffffff);
        g.fillRect(0,0,getWidth(),getHeight());
        // The message shows for one second: showSmsSent() then clears the flag and repaints the
        // menu.
        if(smsSent){
          g.setColor(0x00000000);
          g.drawString("SMS gesendet",14,20,Graphics.TOP | Graphics.LEFT);
          loading = false;
        }else if(!loading){
          g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

          for (int i = 0; i < visibleItems; i++) {
              // Rows are spaced by the height of the first item image, so every item is assumed to
              // be that height.
              g.drawImage(itemImages[topIndex + i], itemX, itemY + i * itemImages[0].getHeight(),
                          Graphics.TOP | Graphics.LEFT);
          }

          // The cursor sits 3 pixels left of the items, on the row of the selection within the
          // visible window.
          g.drawImage(cursorImages[0],
                      itemX - 3 - cursorImages[0].getWidth(),
                      itemY + (selectedIndex - topIndex) *
                      itemImages[0].getHeight(),
                      Graphics.TOP | Graphics.LEFT);
        }else{
          g.setColor(0x00000000);
          g.drawString("Daten werden\ngeladen.",10,20,Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
        case Canvas.UP:
            if (selectedIndex > 0) {
                --selectedIndex;
                if (selectedIndex < topIndex)
                    --topIndex;
            }
            repaint();
            break;
        case Canvas.DOWN:
            if (selectedIndex != itemCount - 1) {
                ++selectedIndex;
                // Scrolls when the selection leaves the bottom of the window. For example, with
                // five items, selection 2 and top 0, pressing down makes the selection 3, which is
                // at least 0 + 3, so top becomes 1; top never passes itemCount - 3.
                if (selectedIndex >= topIndex + visibleItems) {
                    if (topIndex + visibleItems != itemCount) {
                      ++topIndex;
                    }
                }
            }
            repaint();
            break;
        case Canvas.RIGHT:
        case Canvas.FIRE:
          loading = true;
          // Forces the loading text onto the screen before displayScreen() runs, since
          // serviceRepaints() waits for the pending paint.
          repaint();
          serviceRepaints();
          Thread.yield();
          System.gc();
          GameMidlet.getInstance().displayScreen(selectedIndex);
          break;
        default: // nothing
            break;
        }

    }

    protected void showNotify() {
        super.showNotify();
        this.repaint();
    }

    public void finishLoading(){
      // Does not repaint; the menu comes back at the next paint, for example when showNotify()
      // runs.
      loading = false;
    }

    public void showSmsSent(){
      smsSent = true;
      // The wait runs off the paint, since a frame reaches the screen only once paint returns.
      new Thread() {
        public void run() {
          try{Thread.sleep(1000);} catch(Exception e){}
          smsSent = false;
          ImageMenu.this.repaint();
        }
      }.start();
    }
}

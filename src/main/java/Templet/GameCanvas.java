/*
 * Draws the play screen, with falling flowers, a score line, ad banners and a back button, and
 * passes keys and touches to the shared Basket object in game. The constructor scales images to
 * the design size, creates the Basket, starts a Timer that runs GameLoopTask after 200 ms and then
 * every 20 ms, and builds the flowers. hideNotify and showNotify stop and restart that timer.
 * sizeChanged compares the real size with the Layout size and sets sizeSupported, which gates all
 * input and picks which screen paint draws. The high score is kept through Storage under the
 * HighScore key.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;

public final class GameCanvas extends Canvas implements AdListener {

    private Timer timer;

    /**
     * score is recomputed as pointCount times 10 each time drawScore runs.
     */
    private static int score = 0;
    private static int highScore = 0;
    public static boolean running = true;

    public static boolean pointerDown = false;
    ApplicationMidlet midlet;


    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * only a reported size equal to this design size (and designWidth) counts as supported.
     */
    private int designHeight = Layout.screenHeight;
    public boolean sizeSupported = false;
    private int designWidth = Layout.screenWidth;
    public static Basket game;
    private Image backgroundImage;
    private Image gameOverImage;
    private Image logoImage;
    /**
     * the loops run to flowerCount but initFlowers allocates exactly 5 slots, so it must not
     * exceed 5.
     */
    int flowerCount = 5;
    int pointCount = 0;
    /**
     * paint shows the play screen at 50 or less and the game-over screen at 50 or more, so exactly
     * 50 takes whichever branch is tested first.
     */
    int gameOverTimer = 0;
    /**
     * with both flowerX and flowerY at -1, paint skips the extra flower drawn at flowerIndex.
     */
    int flowerX = 0;
    int flowerY = 0;

    int flowerIndex;

    public Flower [] flowers;
    int bottomOffset=0;
    public boolean playing = false;
    private Image backButtonImage;
    private int lastWidth;
    private int screenWidth;
    private int lastHeight;
    private int screenHeight;
    private int resizeCount;
    private int fallbackResizeCount;
    private Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    
    /**
     * both branches rescale every image to the reported size. For example, if Layout gives 240x320
     * and the device reports 320x240, the fallback branch stops play and sizeSupported turns
     * false, so input is then ignored.
     */
    protected final void sizeChanged(int w, int h) {
    	lastHeight = h;
    	lastWidth = w;    	
        if(designHeight==lastHeight && designWidth==lastWidth) {
        screenHeight=designHeight;
        screenWidth=designWidth;
        sizeSupported = true;
        loadImages();
        resizeCount++;
        System.out.println("Hellloooooooooooooooooooooooiiiii====" + resizeCount );
        } else {
        screenHeight=lastHeight;
        screenWidth=lastWidth;
        loadImages();
        playing=false;
        sizeSupported = false;
        fallbackResizeCount++;
        System.out.println("Helllooooooooooooooooooooooojjjj===="+ designHeight + "hellliii"  + designWidth);
        
        }
        // screens 240 high or shorter shift the banners 15 pixels outward and use the small score
        // font.
        if(screenHeight <=240) {
        	bottomOffset=15;
        	scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            bottomOffset=0;
        	scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
    }
    /**
     * the design size is treated as supported until a sizeChanged call says otherwise.
     * bottomOffset is set before initFlowers because each flower's heightOffset uses it, and
     * MainCanvas.topAdImage must already exist.
     */
    GameCanvas(ApplicationMidlet m) {

        this.midlet = m;
        this.setFullScreenMode(true);
       sizeSupported =true;
        this.screenHeight=designHeight;
        this.screenWidth=designWidth;
        loadImages();
        if(screenHeight <=240) {
        	bottomOffset=15;
            scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            bottomOffset=0;
            scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);        	
        }
        this.game = new Basket(this, this.midlet);
         // timer is still null at this point in construction, so the loop is scheduled here.
         if (timer == null) {
            this.timer = new Timer();
           this.timer.schedule(new GameLoopTask(this), 200L, 20L);
        }
        initFlowers();
    }

    /**
     * both banners move out by bottomOffset. For example, with screenHeight 220 and a 30-pixel
     * banner, the bottom one starts at 220-30+15=205, so 15 pixels fall below the screen.
     */
    private void drawBorders(Graphics g)
    {
        g.drawImage(MainCanvas.topAdImage, 0, 0-bottomOffset, Graphics.TOP | Graphics.LEFT);
        g.drawImage(MainCanvas.bottomAdImage, 0, screenHeight - MainCanvas.bottomAdImage.getHeight()+bottomOffset, Graphics.TOP | Graphics.LEFT);

    }


    /**
     * each new flower is rebuilt until its imageIndex, x, y and fallSpeed all differ from the
     * previous flower. Only neighbours are compared, so flowers 0 and 2 may still match.
     */
    private void initFlowers()
    {
    	boolean result;
        flowers = new Flower[5];
        for (int i=0;i<flowerCount; i++)
        {
        	// regenerate until no property matches the previous flower
        	do {
        		flowers[i] = new Flower();
        		// heightOffset is the top banner height, less bottomOffset, plus this flower's
        		// image height.
        		flowers[i].heightOffset =  MainCanvas.topAdImage.getHeight() - bottomOffset + flowers[i].flowerImage.getHeight();
        		if( i!=0)
                {
                if( (i>0)  && ((flowers[i].imageIndex==flowers[i-1].imageIndex) || (flowers[i].y==flowers[i-1].y) || (flowers[i].x==flowers[i-1].x)  || (flowers[i].fallSpeed==flowers[i-1].fallSpeed)) )
                        result = false;
                
                else
                	result = true;
                }
                else 
                	result = true;
        		
        	} while (!result);
        	System.out.println("FlowerType : " + flowers[i].imageIndex);
        	System.out.println("FlowerHeight : " + flowers[i].y);
        	}
    }

/**
 * sizes are fractions of the screen. At 240x320 the game-over image becomes 160x20 and the back
 * button 50x24. If one load throws, the images after it keep their previous values.
 */
private void loadImages() {
	try {
		logoImage = Image.createImage("/res/logo.png");
		backgroundImage = ImageScaler.scale(Image.createImage("/res/game-background.png"), screenWidth, screenHeight);
		gameOverImage = ImageScaler.scale(Image.createImage("/res/game-over/game-over.png"), (int)(.6666666667* screenWidth), (int)(.0625* screenHeight));
		backButtonImage = ImageScaler.scale(Image.createImage("/res/back.png"), (int) (0.20833333333333337 * screenWidth), (int) (.075 * screenHeight));
	} catch (Exception ex) {
		System.out.println(ex.toString());
	}
}
    private void drawFlowers(Graphics g)
    {
        for (int i=0;i<flowerCount; i++)
        {
        	Flower flower = flowers[i];
            // anchoring with HCENTER makes flower.x the horizontal centre of the image.
            g.drawImage(flower.flowerImage, flower.x, flower.y, Graphics.HCENTER | Graphics.TOP);
        }
    }

    
    private void drawBackground(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    
    private void drawBackButton( Graphics g) {
    	g.drawImage(backButtonImage, screenWidth-backButtonImage.getWidth(), screenHeight-backButtonImage.getHeight(), Graphics.TOP|Graphics.LEFT);
    }
    /**
     * while playing on a supported size, paint draws the play screen or the game-over screen. On
     * an unsupported size it draws the logo and a size message. When not playing, it draws the
     * game-over screen or a waiting screen.
     */
    protected final void paint(Graphics g) {

			if (playing) 
			{
				if(sizeSupported)
				{ 
					if (gameOverTimer <= 50) {
			            System.out.println("valueof screen Height" + screenHeight + "value of screen Width" + screenWidth);
			            System.out.println("Game Over" + gameOverTimer);
						g.setColor(255,255,255);
						// the white fill covers the design area before the scaled background is
						// drawn.
						g.fillRect(0, 0, designWidth, designHeight);
						drawBackground(g);
						if (flowerX != -1 || flowerY != -1) {
							// anchor 17 is HCENTER|TOP.
							g.drawImage(flowers[flowerIndex].flowerImage, flowerX,	flowerY, 17);
						}
						drawFlowers(g);
						drawScore(g);
						game.paint(g);
						drawBorders(g);
						drawBackButton(g);
						return;
					} 
					if (gameOverTimer >= 50) {
						g.setColor(0, 0, 0);
						g.setFont(scoreFont);
						drawBackground(g);
						// the image is two thirds wide and placed at one sixth of the width, so it
						// is centred. At 240x320 its top-left is at 40,120, two image heights
						// above the score text at mid-screen.
						g
						.drawImage(gameOverImage, screenWidth / 6,
								screenHeight / 2 - 2
								* gameOverImage.getHeight(), 20);
						g.drawString("Your score : " + score, screenWidth / 2,
								screenHeight / 2, 17);
						drawBorders(g);
						drawBackButton(g);
						return;
					}
				}
				
				else
				{
					if(sizeSupported && gameOverTimer>=50)
					{
						g.setFont(scoreFont);
				        drawBackground(g);
						g
						.drawImage(gameOverImage, screenWidth / 6,
									screenHeight / 2 - 2
									* gameOverImage.getHeight(), 20);
						g.drawString("Your score : " + score, screenWidth / 2,
								screenHeight / 2, 17);
						drawBorders(g);
						drawBackButton(g);
						return;
					}

			if(!sizeSupported) { 
		    		drawBackground(g);
		        	drawBorders(g);  
		        	try { 
		        		// the logo is read again from the resource on every paint of this screen.
		        		logoImage = Image.createImage("/res/logo.png");
		        	} catch (IOException e) {
		        		e.printStackTrace();
		        	}
		    		g.drawImage(logoImage, screenWidth/2,
		    				screenHeight/2 - 2 * logoImage.getHeight(), 17);
		    		g.setColor(0,0,0);
		    		g.drawString("SIZE NOT SUPORTED.", screenWidth/2, screenHeight/2, 17);
		    
		        }
			}
			}
			else if(!playing) 
			{
				if(gameOverTimer>=50  && sizeSupported)
				{
		            System.out.println("valueof screen Height" + screenHeight + "value of screen Width" + screenWidth);
					g.setColor(0,0,0);
					g.setFont(scoreFont);
			        drawBackground(g);
			        drawBackground(g);
					g.drawImage(gameOverImage, screenWidth/6,
						screenHeight/2 - 2 * gameOverImage.getHeight(), 20);
						g.drawString("Your score : " + score, screenWidth/2, screenHeight/2, 17);
				drawBorders(g);
				drawBackButton(g);
					return;
				}
				if(gameOverTimer<=50 && sizeSupported)
				{
			            g.setColor(0,0,0);

                            drawBackground(g);
					        drawFlowers(g);
                            game.paint(g);

						if(game.slideState==0) 
							g.drawString("Press Ok to start", designWidth/4, screenHeight - MainCanvas.topAdImage.getHeight()+bottomOffset-game.basketImage.getHeight(), 0);
						drawScore(g);
                        drawBorders(g);
                        drawBackButton(g);
					return;
				}

		    if(!sizeSupported) { 
		    		drawBackground(g);
		    		drawBorders(g);  
		    		try { 
		    			logoImage = Image.createImage("/res/logo.png");
		    		} catch (IOException e) {
		    			e.printStackTrace();
		    		}
		    		g.drawImage(logoImage, screenWidth/2,
		    				screenHeight/2 - 2 * logoImage.getHeight(), 17);
		    		g.setColor(0,0,0);
		    		g.drawString("SIZE NOT SUPORTED.", screenWidth/2, screenHeight/2, 17);
    
		        }
	
			} 
    }

    /**
     * losing the screen always stops play, and the game loop until the screen shows again
     */
    protected final void hideNotify() {
        super.hideNotify();
        this.playing = false;
        this.timer.cancel();
        // a cancelled Timer cannot schedule again, so clearing it lets showNotify create a new
        // one.
        this.timer = null;
    }

    protected final void showNotify() {
        super.showNotify();
        // the guard avoids a second loop when the constructor's timer is still active.
        if (timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameLoopTask(this), 200L, 20L);
        }
    }
    
    
    /**
     * flowers move only while playing. heightOffset is recomputed each tick so a new bottomOffset
     * after a resize takes effect.
     */
    final void updateFlowers() {
        if(this.playing)
        {   
			for (int i=0;i<flowerCount; i++)
	        {
	        	flowers[i].fall();
	    		flowers[i].heightOffset =  MainCanvas.topAdImage.getHeight() - bottomOffset + flowers[i].flowerImage.getHeight();
	        	System.out.println(flowers[i].imageIndex);
	        }
        }
    	}


    public final void refresh() {
        repaint();
        // serviceRepaints blocks until the pending paint has finished.
        serviceRepaints();
    }
    
    public static boolean keyHeld = false;
    public final void keyPressed(int keyCode) {
    	if(!sizeSupported)
    		return;
    	keyHeld = true;
        game.keyPressed(keyCode);
    }
    
    public final void keyReleased(int keyCode) {
    	if(!sizeSupported)
    		return;
    	// a release with key code 0 is dropped, so keyHeld stays true.
    	if(keyCode == 0) {
    		return;
    	}
    	keyHeld = false;
    	game.keyReleased(keyCode);
    	
    }
    
    public static boolean pointerHeld = false;
    public static int pointerX, pointerY;
    
    /**
     * a press inside the back-button corner stops play and any other press starts it. Either way,
     * the press is passed to the Basket with dragging set.
     */
    protected final void pointerPressed(int x , int y) {
    	if(!sizeSupported)
    		return;
    	pointerX = x;
    	pointerY = y;
    	if(x>screenWidth-backButtonImage.getWidth() && y>screenHeight-backButtonImage.getHeight() )
    		playing = false;
    	else
    		playing = true;
        pointerHeld = true;
        game.dragging = true;
        pointerDown = true;
        game.pointerPressed( pointerX, pointerY);
        
    }
    
    public final void pointerReleased(int x , int y) {
    	if(!sizeSupported)
    		return;
    	// a release on row or column 0 returns before the held flags are cleared.
    	if(x==0 || y==0)
    		return;
        pointerHeld = false;
        game.pointerReleased( x, y);
        game.dragging = false;
        pointerDown = false;
	if(!sizeSupported)
        return;
    // back button in the lower right corner
    if(x>screenWidth-backButtonImage.getWidth() && y>screenHeight-backButtonImage.getHeight() )
    {
    	playing=false;
    	midlet.goBack();
    	return;
    }
    // bottom ad banner, outside the back button
    if((x>0 && x<designWidth && y>designHeight-MainCanvas.topAdImage.getHeight() && 
    		y<designHeight-backButtonImage.getHeight())
    	|| (x>0 && x<designWidth-backButtonImage.getWidth() && y>designHeight-MainCanvas.topAdImage.getHeight() && y<designHeight))
    {
    	try
    	{
    	playing=false;
    	// platformRequest can throw. play is already stopped before the call, and the handler only
    	// logs the failure.
    	midlet.platformRequest(MainCanvas.bottomAdUrl);
    	return;
    	}
    	catch (Exception e2){ System.out.println("Add"); return;}
    	
    }
        
        if(!sizeSupported)
        	return;
    	// a release outside the back button and the banner reaches the Basket as a drag.
    	game.pointerDragged( x , y);
    }

    /**
     * the score is drawn first and the high score is drawn with its previous value. The stored
     * value is then read: an empty value gives 0, and an unparsable one keeps the old value. For
     * example, pointCount 7 gives 70, and a stored 50 is then overwritten with 70.
     */
    private void drawScore(Graphics g) {
    	score = pointCount * 10;
    	g.setColor(0, 0, 0);
		g.setFont(smallFont);
        g.drawString("Current : " + score, 0, MainCanvas.topAdImage.getHeight() + 5 - bottomOffset, 20);
    	
    	// the x position subtracts the width of "High Score : " plus the number from the screen
    	// width.
    	g.drawString("High : " + highScore, screenWidth - smallFont.stringWidth("High Score : " +  highScore), MainCanvas.topAdImage.getHeight() + 5 - bottomOffset, 20);
        
        String hs = Storage.read("HighScore");
        if (hs.length() == 0) {
            highScore = 0;
        } else
            try {
                highScore = Integer.parseInt(hs);
            } catch (NumberFormatException e) {
            }
        if (highScore <= score || highScore == 0) {
            highScore = score;
            Storage.write("HighScore", "" + highScore);
        }

    }

    public final void onAdsLoaded(Vector data) {
        // element 0 is taken as the image and element 1 as the link, and both banners use the same
        // pair.
        MainCanvas.topAdImage = (Image) data.elementAt(0);
        MainCanvas.topAdUrl = (String) data.elementAt(1);
        MainCanvas.bottomAdImage = (Image) data.elementAt(0);
        MainCanvas.bottomAdUrl = (String) data.elementAt(1);
        // a missing image restores the default banner and link
        if (MainCanvas.topAdImage == null) {
            MainCanvas.topAdImage = midlet.mainCanvas.defaultAdImage;
            MainCanvas.topAdUrl = "http://www.studio.example/";
        }
        if (MainCanvas.bottomAdImage == null) {
            MainCanvas.bottomAdImage = midlet.mainCanvas.defaultAdImage;
            MainCanvas.bottomAdUrl = "http://www.studio.example/";
        }

        // the repaint shows the new banners at once.
        refresh();

    }

    /**
     * both banners go back to the default image and link
     */
    public final void useDefaultAds() {
        midlet.mainCanvas.useDefaultAds();
    }


}

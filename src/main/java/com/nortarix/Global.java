/*
 * Holds process-wide static state and helpers shared by the scenes: screen size and scale factors,
 * preference access, and factories that create sprites, buttons and labels already scaled and
 * placed for the current screen. initGlobalVars must run first, because the sizes and scales start
 * at 0 and the preference fields start null, and every layout helper uses them. Scene positions
 * are given in a 640 by 1136 design space and converted by getX and getY, with y measured from the
 * top. Saved settings go through PreferenceConnector under fixed keys.
 */
package com.nortarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.tds.nortarix.R;

import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class Global {

	public static AvoidBlocksActivity mainActivity = null;
	public static SharedPreferences preference = null;
	public static SharedPreferences.Editor editor = null;


	public static float G_SWIDTH = 0;
	public static float G_SHEIGHT = 0;
	public static float G_SCALEX = 0;
	public static float G_SCALEY = 0;
	public static float G_GRAVITY = 1;
	

	public static void initGlobalVars(AvoidBlocksActivity activity_){
		mainActivity = activity_;
		// Preferences private to this activity; the editor is shared by the setters below.
		preference = mainActivity.getPreferences(activity_.MODE_PRIVATE);
		editor = preference.edit();

		DisplayMetrics metrics =new DisplayMetrics();
        // Display size in pixels, taken from the director's activity.
        CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        G_SWIDTH = metrics.widthPixels;
        G_SHEIGHT = metrics.heightPixels;
        
        // On a 1080 by 1920 screen: G_SCALEX = 1.6875, G_SCALEY ≈ 1.690.
        G_SCALEX = G_SWIDTH/G_ORG_WIDTH;
        G_SCALEY = G_SHEIGHT/G_ORG_HEIGHT;
        
        // One unit per 480 pixels of height, e.g. 4 on a 1920-pixel screen.
        G_GRAVITY = G_SHEIGHT/480;

        SoundEngine.sharedEngine().setSoundVolume(1.0f);
        SoundEngine.sharedEngine().setEffectsVolume(1.0f);
        
        // Loading the death sound now lets GameOver play it without a load delay.
        SoundEngine.sharedEngine().preloadEffect(Global.mainActivity, R.raw.death);
        
	}
	
	public static int getIntegerForKey(String key) {
		// A missing key reads as 0.
		return preference.getInt(key, 0);
	}

	public static void setIntegerForKey(String key, int value) {
		editor.putInt(key,value);
		// commit writes synchronously; its success result is not checked.
		editor.commit();
	}

	public static boolean getBoolForKey(String key) {
		return preference.getBoolean(key, false);
	}

	public static void setBoolForKey(String key, boolean value) {
		editor.putBoolean(key,value);
		editor.commit();
	}
	public enum Ratio{
		RATIO_XY,
		RATIO_X,
		RATIO_Y,
	}

   	public static void setScale(CCNode node,Ratio nRatio){
   		// RATIO_XY stretches each axis on its own; RATIO_X and RATIO_Y scale both axes uniformly
   		// by one factor, keeping the aspect ratio.
   		if(nRatio == Ratio.RATIO_XY) {
   			node.setScaleX(G_SCALEX);
   			node.setScaleY(G_SCALEY);
   		}
   		else if(nRatio == Ratio.RATIO_X) {
   			node.setScale(G_SCALEX);
   		}
   		else if(nRatio == Ratio.RATIO_Y) {
   			node.setScale(G_SCALEY);
   		}
   	}
	
   	public static CCSprite newSprite(String sName,float x,float y,CCNode target,int zOrder,Ratio nRatio) {
   		// The name gets .png appended, so callers pass bare names such as "ball".
   		CCSprite   sprite = CCSprite.sprite(sName + ".png");
   		setScale(sprite,nRatio);
   		sprite.setPosition(CGPoint.ccp(x,y));
   		target.addChild(sprite, zOrder);
   		
   		return sprite;
    }

   	public static CCMenuItemImage newButton(String btnName, float x, float y, CCNode target, String selector, boolean isOneImage, Ratio nRatio)
   	{
   		CCMenuItemImage	item;
   		if(isOneImage)
   		{
   			// One image serves all three states; selected and disabled copies are darkened by
   			// subtracting 100 from each colour channel of the normal image, so white becomes 155,
   			// 155, 155.
   			item = CCMenuItemImage.item(
   					"btn_"+btnName+".png",
   					"btn_"+btnName+".png",
   					"btn_"+btnName+".png",
   					target,
   					selector);
   			CCSprite im = (CCSprite)item.getNormalImage();
   			CCSprite sl = (CCSprite)item.getSelectedImage();
   			CCSprite disd = (CCSprite)item.getDisabledImage();
   			
   			sl.setColor(ccColor3B.ccc3(im.getColor().r-100, im.getColor().g-100, im.getColor().b-100));
   			disd.setColor(ccColor3B.ccc3(im.getColor().r-100, im.getColor().g-100, im.getColor().b-100));
   		}
   		else
   		{
   			// Separate up and down images, named btn_<name>_u.png and btn_<name>_d.png.
   			item = CCMenuItemImage.item(
   					String.format("btn_%s_u.png",btnName),
   					String.format("btn_%s_d.png",btnName),
   					target,
   					selector);
   		}

   		setScale(item,nRatio);
   		item.setPosition(CGPoint.ccp(x, y));
   		return item;
   	}

   	public static CCMenuItemToggle newToggleButton(String btnName, float x, float y, CCNode target, String selector, boolean isOneImage, Ratio nRatio)
   	{
   		CCMenuItemImage itemOn ;
   		CCMenuItemImage itemOff ;
   		if(isOneImage)
   		{
   			// Files are btn_<name>on.png and btn_<name>off.png, with the same image for normal and
   			// selected.
   			itemOn = CCMenuItemImage.item(String.format("btn_%son.png", btnName), String.format("btn_%son.png", btnName));
   			itemOff = CCMenuItemImage.item(String.format("btn_%soff.png", btnName), String.format("btn_%soff.png", btnName));
   		}
   		else
   		{
   			itemOn = CCMenuItemImage.item(String.format("btn_%son_u.png", btnName), String.format("btn_%son_d.png", btnName));
   			itemOff = CCMenuItemImage.item(String.format("btn_%soff_u.png", btnName), String.format("btn_%soff_d.png", btnName));
   		}
   		
   		// itemOn is listed first, so the button starts in its on state; each tap switches item and
   		// calls the selector.
   		CCMenuItemToggle item = CCMenuItemToggle.item(target, selector, itemOn, itemOff);
   		
       	setScale(item,nRatio);
       	item.setPosition(CGPoint.ccp(x, y));   		
   		return item;
   	}
   	
    public static CCMenuItemFont newTextButton(String strLabel, CGPoint pos, ccColor3B color, CCNode target, String selector) {
        // Text buttons get no screen scaling.
        CCMenuItemFont item = CCMenuItemFont.item(strLabel, target, selector);
        item.setColor(color);
        item.setPosition(pos);
        
        return item;
    }

    
   	
   	public static CCLabel newLabel(String string, String fontName, float size, ccColor3B color, float x, float y, CCNode target, int zOrder) {
		// Font size scales with screen height, so 60 becomes about 101 on a 1920-pixel screen.
		CCLabel label = CCLabel.makeLabel(string, fontName, Global.G_SCALEY*size);
   		
		label.setColor(color);
   		label.setPosition(CGPoint.ccp(x, y));
   		target.addChild(label,zOrder);
   		return label;
    }

    
	public static float getX(float x)
	{
		// Scales a design x to pixels: 600 gives 1012.5 on a 1080-pixel width.
		return G_SWIDTH*x/G_ORG_WIDTH;
	}
	
	public static float getY(float y)
	{
		// Scales and flips a design y measured from the top: 200 gives about 1582 on a 1920-pixel
		// height.
		return G_SHEIGHT-G_SHEIGHT*y/G_ORG_HEIGHT;
	}
	
	public static void shareMessage(String msg) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
		// The chooser lets the user pick the app that receives the plain-text message.
		mainActivity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
    
	public static void loadGameInfo()
	{
	    // Defaults when nothing is saved: best score 0, sound on, rate-us and remove-ads off.
	    maxScore = PreferenceConnector.readInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "MAXSCORE", 0);
	    g_nMusicFlag = PreferenceConnector.readBoolean(CCDirector.sharedDirector().getActivity().getApplicationContext(), "SOUND", true);
	    g_bRateus = PreferenceConnector.readBoolean(CCDirector.sharedDirector().getActivity().getApplicationContext(), "RATEUS", false);
	    g_bRemoveAds = PreferenceConnector.readBoolean(CCDirector.sharedDirector().getActivity().getApplicationContext(), "REMOVEADS", false);
	}
	
	public static void saveGameInfo()
	{
		// Writes the same four keys loadGameInfo reads.
		PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "MAXSCORE", maxScore);
		PreferenceConnector.writeBoolean(CCDirector.sharedDirector().getActivity().getApplicationContext(), "SOUND", g_nMusicFlag);
		PreferenceConnector.writeBoolean(CCDirector.sharedDirector().getActivity().getApplicationContext(), "RATEUS", g_bRateus);
		PreferenceConnector.writeBoolean(CCDirector.sharedDirector().getActivity().getApplicationContext(), "REMOVEADS", g_bRemoveAds);
	}
	
    public static CCAnimation g_frmFly;
    public static int maxScore;

    public static boolean     g_nMusicFlag = true;
    
    public static boolean     g_bDeath = false;
    public static int 		  g_nScore = 0;
    public static GameScene   g_lGameLayer;
    public static MainScene g_lMainLayer;
    /**
     * Pixels per Box2D metre, used to convert between sprite and body positions.
     */
    public static final float PTM_RATIO =32;
    /**
     * Design resolution that getX, getY and the scale factors map from.
     */
    public static final float G_ORG_WIDTH = 640;
    public static final float G_ORG_HEIGHT = 1136;
	public static boolean g_bRateus = false;
	public static boolean g_bRemoveAds = false;
	public static AvoidBlocksActivity MainActivity;

}

/*
 * Builds the title screen layer, with a full-screen background, two black title labels and a menu
 * holding a sound toggle, play, leaderboard and rate buttons. The constructor builds the
 * background and then the menu, starts looping music, and stores itself in Global.g_lMainLayer.
 * Global.g_nMusicFlag holds the shared sound state: createMenu reads it to set the toggle index
 * and volumes, and onSound flips it. onPlay swaps in a scene holding a new GameScene, and onExit
 * clears this layer first.
 */
package com.nortarix;

import com.tds.nortarix.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor3B;

public class MainScene extends CCLayer {
	CCLabel m_lblTitle, m_lblTitle2, m_lblScore;
	CCMenu menu;
	public MainScene() {
		this.setIsTouchEnabled(true);
		this.createBackground();
		this.createMenu();
		
		// The true argument loops the track. createMenu has already set the volume from the flag,
		// so a muted player hears nothing.
		SoundEngine.sharedEngine().playSound(Global.mainActivity.getApplicationContext(), R.raw.cartoon, true);
		Global.g_lMainLayer = this;
	}	
	// Draw background
	public void createBackground() {
		// draw background 
		Global.newSprite("bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, 
						this, 0, Global.Ratio.RATIO_XY);
		// Save
		m_lblTitle = CCLabel.makeLabel("Save", "Algerian", 50 * Global.G_SCALEX);
		m_lblTitle.setPosition(Global.G_SWIDTH/2, Global.getY(300));
		m_lblTitle.setColor(ccColor3B.ccBLACK);
		addChild(m_lblTitle, 1);
		
		// Angry Uncle
		m_lblTitle2 = CCLabel.makeLabel("Angry Uncle", "Algerian", 50*Global.G_SCALEX);
		m_lblTitle2.setPosition(Global.G_SWIDTH/2, Global.getY(350));
		m_lblTitle2.setColor(ccColor3B.ccBLACK);
		addChild(m_lblTitle2, 2);
	}
	CCMenuItemSprite m_btnRate, m_btnPlay;
	CCMenuItemSprite m_btnScore;
	CCMenuItemToggle m_btnSound;
	public void createMenu() {
		m_btnSound = Global.newToggleButton("Sound", Global.getX(600), Global.getY(62), this, 
						"onSound", true, Global.Ratio.RATIO_X);
		
		// Index 0 shows when sound is on. The toggle item advances its own index on each tap, so
		// onSound only has to flip the flag.
		if (Global.g_nMusicFlag) {
			m_btnSound.setSelectedIndex(0);
		} else
			m_btnSound.setSelectedIndex(1);
		
		m_btnPlay = Global.newButton("Play", Global.G_SWIDTH/2, Global.getY(500), 
									this, "onPlay", 
									true, Global.Ratio.RATIO_X);
		
		m_btnScore = Global.newButton("GCM", Global.G_SWIDTH/2, Global.getY(700), this,
												"onScore", true, Global.Ratio.RATIO_X);
		m_btnRate = Global.newButton("Rate", Global.G_SWIDTH/2, Global.getY(900), this,
				"onRate", true, Global.Ratio.RATIO_X);
		
		menu = CCMenu.menu(m_btnSound, m_btnPlay, m_btnRate, m_btnScore);
		// A zero offset makes each button's coordinates absolute screen positions.
		menu.setPosition(0, 0);
		addChild(menu, 1);
		if (Global.g_nMusicFlag) {
			SoundEngine.sharedEngine().setSoundVolume(1);
			SoundEngine.sharedEngine().setEffectsVolume(1);
		} else {
			SoundEngine.sharedEngine().setSoundVolume(0);
			SoundEngine.sharedEngine().setEffectsVolume(0);
		}
	}

	public void onPlay(Object sender) {
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		// Replacing the scene triggers onExit on this layer.
		CCDirector.sharedDirector().replaceScene(scene);
	}
	public void onScore(Object sender) {
		Global.mainActivity.onShowLeaderboard();
	}
	
	public void onRemoveAds(Object sender) {
		
	}
	public void onSound(Object sender) {
		Global.g_nMusicFlag = !Global.g_nMusicFlag;
		if (!Global.g_nMusicFlag) {
			SoundEngine.sharedEngine().setSoundVolume(0);
			SoundEngine.sharedEngine().setEffectsVolume(0);
		} else {
			SoundEngine.sharedEngine().setSoundVolume(1);
			SoundEngine.sharedEngine().setEffectsVolume(1);
		}
	}
	public void onRate(Object sender) {
		// This cast requires the director's activity to be an AvoidBlocksActivity, or it throws a
		// ClassCastException.
		AvoidBlocksActivity activity = (AvoidBlocksActivity)CCDirector.sharedDirector().getActivity();
		activity.showRateUs();
	}
	@Override
	public void onExit() {
		this.stopAllActions();
		// The true argument also cleans up each child's actions as it is removed.
		this.removeAllChildren(true);
		
		super.onExit();
	}
}

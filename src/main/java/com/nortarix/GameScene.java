/*
 * Runs one round of a falling-block dodging game. The constructor builds the sprites and a Box2D
 * world, then schedules Update every frame and createBlock every 1.2 seconds. createBlock spawns
 * blocks above the top edge as dynamic bodies that carry their sprite as user data. Update steps
 * the world, copies each body's position onto its sprite, forces the fall speed, counts score, and
 * ends the round when a block's box overlaps the ball. Dragging a touch slides the ball sideways,
 * and GameOver stops the schedules and plays an animation that ends by switching to GameOverScene.
 */
package com.nortarix;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.nortarix.Global.Ratio;
import com.tds.nortarix.R;

import java.util.Iterator;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameScene extends CCLayer
{	
	
	
    CCSprite m_sprBall;
    int m_nScore=0;
    CCLabel m_lblScore;
    CCLabel m_lblPause;
    CCColorLayer m_lColorLayer;
    CCColorLayer m_lGameOverLayer;
    CCMenuItemToggle m_btnPause;
    CCMenu menu;
    
    MyListener m_pContactListener;
    /**
     * Number of blocks spawned per createBlock call; Update adds one every 10 points.
     */
    int m_nBlockNum = 2;
    /**
     * Fall speed in metres per second before scaling by G_SCALEY; Update reapplies it to every
     * block each step, so raising it also speeds up blocks already falling.
     */
    float m_fSpeed=8.0f;
    /**
     * Counts Update calls; each 100 calls add one point, so scoring follows the frame rate rather
     * than elapsed seconds.
     */
    int m_nPassedTime=0;
    
    boolean m_bPause = false;
    
	@Override
	public void onExit() {
		super.onExit();
		// Frees the Box2D world when the layer leaves the stage, so no physics call may follow
		// onExit.
		_world.dispose();
	}

	public GameScene()
    {
  	  // The death flag lives in Global and outlives scenes, so it is cleared at the start of each
  	  // round.
  	  Global.g_bDeath = false;
  	  
  	  m_nBlockNum = 2;
  	  m_fSpeed = 8;
  	  m_nPassedTime = 0;
  	  m_bPause = false;
  	  
  		_playerAnimFrames = CCAnimation.animation("Player", 0.2f);
  		
  		for(int i=0;i<5;i++)
  		{
  			// Frames player00.png to player04.png, shown for 0.2 seconds each.
  			_playerAnimFrames.addFrame(String.format("player0%d.png", i));
  		}
  	
  	    createBackground();
  	    
  	    // Must run before the schedules below, because Update and createBlock both use _world.
  	    initPhysics();

  	    

  	    schedule("Update");

  	    // Every 1.2 seconds; with the starting count that is two blocks per wave.
  	    schedule("createBlock", 1.2f);

    }
    
    void createBackground()
    {
    	m_lColorLayer = CCColorLayer.node(ccColor4B.ccc4(125, 37, 123, 180));    

    	
    	// RATIO_XY stretches the background on each axis so it fills the screen.
    	Global.newSprite("bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, 0, Ratio.RATIO_XY);
    	
    	// getY takes design coordinates measured from the top, so 200 places the score near the
    	// top edge.
    	m_lblScore = Global.newLabel("0", "Arial", 60, ccColor3B.ccBLACK, Global.G_SWIDTH/2, Global.getY(200), this, 1);
    	m_lblPause = Global.newLabel("Paused", "Arial", 70, ccColor3B.ccBLACK, Global.G_SWIDTH/2, Global.getY(400), this, 1);
    	m_lblPause.setVisible(false);
    	
    	m_sprBall = Global.newSprite("ball", Global.G_SWIDTH/2, Global.getY(900), this, 1, Ratio.RATIO_X);
        m_sprBall.setScale(Global.G_SCALEX*0.8f);
    	
    	// The toggle calls OnPause on each tap.
    	m_btnPause = Global.newToggleButton("Pause", Global.getX(600), Global.getY(62), this, "OnPause", true, Ratio.RATIO_X);

    	menu = CCMenu.menu(m_btnPause);
        // With the menu at the origin, item positions act as layer coordinates.
        menu.setPosition(0, 0);
        addChild(menu, 1);
    }
    
    public void OnPause(Object sender)
    {
    	if(m_bPause == false)
    	{
    		m_bPause = true;
    		m_lblPause.setVisible(true);
    		pauseSchedulerAndActions();
    		// Disabling touch also freezes the ball while paused.
    		setIsTouchEnabled(false);
    	}
    	else
    	{
    		m_bPause = false;
    		m_lblPause.setVisible(false);
    		resumeSchedulerAndActions();
    		setIsTouchEnabled(true);
    	}
    }
    
    public void OnMenu(Object sender)
    {
    	CCScene pScene = CCScene.node();
        
        MainScene layer = new MainScene();
        
        pScene.addChild(layer);
        
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    
    public void onShare(Object sender)
    {
    	// Best score stored under MAXSCORE, 0 if none has been saved.
    	int maxScore = PreferenceConnector.readInteger(Global.mainActivity.getApplicationContext(), "MAXSCORE", 0);
    	

		String _message = "My score is "+maxScore+" on 'Avoid The Spikes'. Try to beat that!";
		Global.shareMessage(_message);
    	
    }
    
    public void OnGameCenter(Object sender)
    {
    	
    }
    
    
    BodyDef MainBodyDef;
    Body _groundBody;
    World _world;
    Fixture _bottomFixture;
    CCAnimation _playerAnimFrames;
    void initPhysics()
    {
        // box2d
        Vector2 gravity;
        
        setIsTouchEnabled(true);
        
        // Construct a world object, which will hold and simulate the rigid bodies.
        gravity = new Vector2();
        // Gravity is multiplied by zero, so blocks move only by the velocity Update sets each
        // step.
        gravity.set(0.0f, Global.G_GRAVITY*0.0f);
        
        boolean doSleep = true;
        _world = new World(gravity, doSleep);
        _world.setContinuousPhysics(false);
        
        // set contact listener
        m_pContactListener = new MyListener();
        _world.setContactListener(m_pContactListener);
        
        BodyDef groundBodyDef =new BodyDef();
        groundBodyDef.position.set(0, 0);		// bottom-left corner
    
        // The body is added to the world.
        _groundBody = _world.createBody(groundBodyDef);
    
        // Define the edge shape for the screen sides.
        EdgeShape groundBox =new EdgeShape();
        FixtureDef groundBoxDef = new FixtureDef();
        groundBoxDef.shape = groundBox;
        // Walls use group 1 and blocks use group -1; differing groups fall back to category and
        // mask bits, which collide by default, so blocks bounce off the walls, while blocks
        // sharing -1 never collide with each other.
        groundBoxDef.filter.groupIndex = 1;

        //set up ground bodies
        // left side of screen
        groundBox.set(0, (-Global.G_SHEIGHT)/Global.PTM_RATIO, 0, (Global.G_SHEIGHT*2)/Global.PTM_RATIO);
        // Left wall at x = 0, reaching from one screen height below to two above.
        _bottomFixture = _groundBody.createFixture(groundBoxDef);
    
        // right side of screen
        groundBox.set(Global.G_SWIDTH/Global.PTM_RATIO, (-2*Global.G_SHEIGHT)/Global.PTM_RATIO, Global.G_SWIDTH/Global.PTM_RATIO, (Global.G_SHEIGHT*2)/Global.PTM_RATIO);
        // Right wall at the screen width, reusing the same edge shape and filter.
        _groundBody.createFixture(groundBoxDef);
    }
    
    public void createBlock(float dt)
    {
        // create block randomly
        for(int i=0;i<m_nBlockNum;i++)
        {
      	  //create sprite, then move it to a random x position
      	  int posX = 0;
      	  int blockIndex;
      	  int blockHeight;
      	    			    	
      	  Random rn = new Random();
      	  // 0 to 3, selecting sprBlock1 to sprBlock4 and stored as the sprite tag.
      	  blockIndex = rn.nextInt(4)%4;
      	  blockHeight = rn.nextInt(100)%100;

      	  // getY of a negative value lies above the top: on a 1136-pixel screen a height of 50
      	  // gives y = 1186.
      	  CCSprite   sprBlock = Global.newSprite(String.format("sprBlock%d", blockIndex+1), posX, Global.getY(-blockHeight), this, 10, Ratio.RATIO_X);
      	  sprBlock.setScale(Global.G_SCALEX*1.5f);
      	    
      	  int nMaxX = (int)(sprBlock.getBoundingBox().size.width/2);
      	  int nMinX = nMaxX;
      	  // Keeps the whole block on screen; the block must be narrower than the screen, or
      	  // nextInt gets a non-positive bound and throws. Example: screen 640, block 120 wide,
      	  // centre x in 60..579.
      	  int nRange = (int)(Global.G_SWIDTH - nMinX*2);
      	  posX = nMinX + (rn.nextInt(nRange)%nRange);
      	
      	  sprBlock.setPosition(posX, sprBlock.getPosition().y);
      	  sprBlock.setTag(blockIndex);
      	
      	  // define body
      	  BodyDef blockBodyDef = new BodyDef();
          blockBodyDef.type = BodyDef.BodyType.DynamicBody;
          blockBodyDef.position.set(sprBlock.getPosition().x/Global.PTM_RATIO, sprBlock.getPosition().y/Global.PTM_RATIO);
          Body blockBody = _world.createBody(blockBodyDef);
          blockBody.setUserData(sprBlock);
          
          // Define another box shape for our dynamic body.
          PolygonShape shape = new PolygonShape();
          // setAsBox takes half extents, converted from pixels to metres.
          shape.setAsBox(sprBlock.getBoundingBox().size.width/2/Global.PTM_RATIO, sprBlock.getBoundingBox().size.height/2/Global.PTM_RATIO);
        
          // Define the dynamic body fixture.
          FixtureDef shapeDef = new FixtureDef();
          shapeDef.shape = shape; 

          shapeDef.density = 1.0f;
          shapeDef.friction = 0.0f;
          // Full restitution keeps the horizontal speed when a block bounces off a wall.
          shapeDef.restitution = 1.0f;
          shapeDef.filter.groupIndex = -1;

          blockBody.createFixture(shapeDef);
        
          // set velocity of  body
          int speedx = rn.nextInt(5)%8 + 1;
          
          // set random movement left or right
          if(rn.nextInt(100) % 2 == 1 ) {
              // Horizontal speed is 1 to 5, since nextInt(5) yields 0..4; the direction comes from
              // the parity of a roll in 0..99.
              blockBody.setLinearVelocity(-speedx*Global.G_SCALEY, -m_fSpeed*Global.G_SCALEY);
          }
          else {
              blockBody.setLinearVelocity(speedx*Global.G_SCALEY, -m_fSpeed*Global.G_SCALEY);
          }  
        }
    }
    
    public void Update(float dt)
    {
        int velocityIterations = 8;
        int positionIterations = 1;
        
        // Positions are advanced before sprites are synced below.
        _world.step(dt, velocityIterations, positionIterations); 
        
        //update score
        if(++m_nPassedTime == 100)
        {
      	  // One point per 100 steps; at each multiple of 10 the fall speed and wave size grow,
      	  // e.g. at 10 points: speed 9, three blocks per wave.
      	  m_nScore ++;
      	  m_nPassedTime = 0;
      	  m_lblScore.setString(String.format("%d", m_nScore));
      	  if(m_nScore%10 == 0)
      	  {
      	  	m_fSpeed += 1;				// increase speed of the fall one block
      	  	m_nBlockNum ++;	
      	  }
        }

        
        // Works on a copy of the body list, so destroyBody inside the loop does not disturb
        // iteration.
        Array<Body> bodies = new Array<Body>();
        _world.getBodies(bodies);
        for(Iterator<Body> arrayBody = bodies.iterator();arrayBody.hasNext();)
        {
            Body body = arrayBody.next();
            
            // Only blocks carry user data, so the wall body is skipped.
            if(body.getUserData() != null)
            {
          	  CCSprite sprite = (CCSprite)body.getUserData();
          	  // Metres to pixels through PTM_RATIO.
          	  sprite.setPosition(body.getPosition().x*Global.PTM_RATIO, body.getPosition().y*Global.PTM_RATIO);
          	  sprite.setRotation(-ccMacros.CC_RADIANS_TO_DEGREES(0));
                    
          	  float xx = body.getPosition().x;
          	  float yy = body.getPosition().y;
          	  float rr = 0;
                    
          	  // Rotation is reset to zero every step so bodies stay aligned with their unrotated
          	  // sprites and bounding boxes.
          	  body.setTransform(xx, yy, rr);

          	  // Collisions can change the vertical velocity, so it is forced back to the fall
          	  // speed while the sideways bounce is kept.
          	  body.setLinearVelocity(body.getLinearVelocity().x, -m_fSpeed * Global.G_SCALEY);

                //for test blocks fall onto the ball
          	  if(CGRect.intersects(m_sprBall.getBoundingBox(), sprite.getBoundingBox()))
          	  {	
          		  GameOver();
          	  }

                
          	  // 200 pixels below the bottom edge; the destroyed body no longer appears in later
          	  // getBodies calls.
          	  if(sprite.getPosition().y <= -200)		// if block drop off the screen
          	  {
          		  _world.destroyBody(body);				// remove body from world
          		  removeChild(sprite, true);				// remove sprite from layer
          	  }

            }
            
        }
    }
    
    public boolean ccTouchesBegan(MotionEvent event)
    {
  	  // Returning true claims the touch so move events follow.
  	  return true;
  	
    }
    
    public boolean ccTouchesMoved(MotionEvent event)
    {
        CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
        // Android reports y from the top; convertToGL turns it into cocos2d coordinates with the
        // origin at the bottom left.
        touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
        
        //for test the ball have moved to the maximum value
        float ballWidth = m_sprBall.getBoundingBox().size.width/2;
        
        float ballRealWidth = Global.G_SWIDTH - m_sprBall.getBoundingBox().size.width/2;
        
        // move to the point where the Touch position is
        float ptx = touchLocation.x;
        // Clamps the centre so the ball stays on screen: width 640 and ball 80 wide give x in
        // 40..600.
        if(ballWidth >= ptx)
      	  ptx = ballWidth;
        if(ballRealWidth <= ptx)
      	  ptx = ballRealWidth;
      	
        m_sprBall.setPosition(ptx, m_sprBall.getPosition().y);
            
        return super.ccTouchesMoved(event);
    }
    
    
	void GameOver()
    {
		
		// Touch is disabled after the first call, so further overlaps in the same loop skip the
		// effects.
		if (this.isTouchEnabled())
		{
            ((AvoidBlocksActivity)CCDirector.sharedDirector().getActivity()).OnVibrate();
            SoundEngine.sharedEngine().playEffect(Global.mainActivity.getApplicationContext(), R.raw.death);
			 
			// Stops Update and createBlock, so no more spawns or hit tests run.
			unscheduleAllSelectors();
    	    m_sprBall.runAction(CCRepeat.action(CCAnimate.action(Global.g_frmFly), 1));
    	    CCRepeat repeatAction = CCRepeat.action(CCAnimate.action(Global.g_frmFly), 1);
    	    CCCallFunc callAction = CCCallFunc.action(this, "goOverScreen");
    	    // After one pass of g_frmFly the sequence calls goOverScreen.
    	    m_sprBall.runAction(CCSequence.actions(repeatAction, callAction));
		}
	    setIsTouchEnabled(false);
    }
    
    
    public void goOverScreen(){
            
            // The score reaches GameOverScene through this static field.
            Global.g_nScore=m_nScore;
            m_sprBall.setVisible(false);
            CCScene pScene = CCScene.node();
        
            GameOverScene layer = new GameOverScene();
        
            pScene.addChild(layer);
        
            CCDirector.sharedDirector().replaceScene(pScene);
    }

}

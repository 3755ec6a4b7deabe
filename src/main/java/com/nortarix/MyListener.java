/*
 * Serves as the Box2D world's contact listener with all four callbacks left empty, so beginning,
 * ending, pre-solving and post-solving a contact run no game code, and the engine's own collision
 * response alone decides what happens.
 */
package com.nortarix;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * The contact listener of GameScene's world. Blocks only meet the side walls, where Box2D's own
 * response bounces them, and GameScene tests hits on the ball by bounding boxes, so no contact
 * needs handling here.
 */
public class MyListener implements ContactListener {
  @Override
  public void beginContact(Contact contact) {
  }

  @Override
  public void endContact(Contact contact) {
  }

  @Override
  public void preSolve(Contact contact, Manifold oldManifold) {
  }

  @Override
  public void postSolve(Contact contact, ContactImpulse impulse) {
  }
}

/*
 * Builds the jbox2d bodies for the game's moving objects and destroys them again, pooling the
 * BodyProperties records that ride on each body as user data. Callers take a record from
 * CreateBodyProperties, fill it and queue it with AddBody. AddBodies then turns one queued record
 * per call into a body whose fixture, body type and starting velocity depend on bodyType. Bodies
 * are queued for removal with KillBody and destroyed in KillBodies, or all destroyed by
 * KillAllBodies. Both return the attached records to the pool that CreateBodyProperties draws
 * from.
 */
package com.vallaria.droneattack.physics;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.rendering.GameSceneRenderer;

import java.util.LinkedList;
import java.util.Queue;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.FixtureDef;

public class BodyRepository {
	/**
	 * Records taken back from destroyed bodies, waiting to be handed out again by
	 * CreateBodyProperties.
	 */
	private Queue<BodyProperties> BodyPropertiesPoll = new LinkedList<BodyProperties>();
	/**
	 * Records queued by AddBody that do not have a body yet; access is locked on this queue.
	 */
	private Queue<BodyProperties> bodyListQueue = new LinkedList<BodyProperties>();
	private Queue<Body> DeletionList = new LinkedList<Body>();
	Body tmpBody;
	
	/**
	 * A single BodyDef is reused for every body, and only its position is changed before each
	 * createBody.
	 */
	BodyDef bodyDef = new BodyDef();
	
	PolygonShape tankShape;
	FixtureDef tankFix;
	
	PolygonShape rlauncherShape;
	FixtureDef rlauncherFix;
	
	PolygonShape aircraft1Shape;
	FixtureDef aircraft1Fix;
	
	PolygonShape aircraft2Shape;
	FixtureDef aircraft2Fix;
	
	PolygonShape aircraft3Shape;
	FixtureDef aircraft3Fix;
	
	PolygonShape heli1Shape;
	FixtureDef heli1Fix;
	
	PolygonShape heli2Shape;
	FixtureDef heli2Fix;
	
	PolygonShape heli3Shape;
	FixtureDef heli3Fix;
	
	CircleShape bullet1Shape;
	FixtureDef bullet1Fix;
	
	FixtureDef bullet2Fix;
	FixtureDef tankBulletFix;
	
	PolygonShape rocket1Shape;
	FixtureDef rocket1Fix;
	

	public BodyRepository()
	{
		// This filter is shared by every fixture except bullet1Fix. Under jbox2d's rule, two
		// fixtures collide only when each one's maskBits overlaps the other's categoryBits.
		// Category 4 with mask 2 therefore keeps these fixtures from colliding with each other (2
		// & 4 = 0).
		Filter filter = new Filter();
		
		filter.maskBits = 2;
		filter.categoryBits = 4;
	
		tankShape = new PolygonShape();
		tankShape.setAsBox(0.15f , 0.05f);
	
		tankFix = new FixtureDef();
		tankFix.density = 0.1f;
		tankFix.friction = 0.2f;
		tankFix.restitution = 0.2f;
		tankFix.shape = tankShape;
		tankFix.filter = filter;
		
		rlauncherShape = new PolygonShape();
		rlauncherShape.setAsBox(0.15f , 0.05f);
	
		rlauncherFix = new FixtureDef();
		rlauncherFix.density = 0.1f;
		rlauncherFix.friction = 0.2f;
		rlauncherFix.restitution = 0.2f;
		rlauncherFix.shape = rlauncherShape;
		rlauncherFix.filter = filter;
		
		aircraft1Shape = new PolygonShape();
		aircraft1Shape.setAsBox(0.2f , 0.05f);
	
		aircraft1Fix = new FixtureDef();
		aircraft1Fix.density = 0.1f;
		aircraft1Fix.friction = 0.2f;
		aircraft1Fix.restitution = 0.2f;
		aircraft1Fix.shape = aircraft1Shape;
		aircraft1Fix.filter = filter;
		
		aircraft2Shape = new PolygonShape();
		aircraft2Shape.setAsBox(0.2f , 0.05f);
	
		aircraft2Fix = new FixtureDef();
		aircraft2Fix.density = 0.1f;
		aircraft2Fix.friction = 0.2f;
		aircraft2Fix.restitution = 0.2f;
		aircraft2Fix.shape = aircraft2Shape;
		aircraft2Fix.filter = filter;
		
		aircraft3Shape = new PolygonShape();
		aircraft3Shape.setAsBox(0.2f , 0.05f);
	
		aircraft3Fix = new FixtureDef();
		aircraft3Fix.density = 0.1f;
		aircraft3Fix.friction = 0.2f;
		aircraft3Fix.restitution = 0.2f;
		aircraft3Fix.shape = aircraft3Shape;
		aircraft3Fix.filter = filter;
		
		heli1Shape = new PolygonShape();
		heli1Shape.setAsBox(0.2f , 0.1f);
	
		heli1Fix = new FixtureDef();
		heli1Fix.density = 0.1f;
		heli1Fix.friction = 0.2f;
		heli1Fix.restitution = 0.2f;
		heli1Fix.shape = heli1Shape;
		heli1Fix.filter = filter;
		
		heli2Shape = new PolygonShape();
		heli2Shape.setAsBox(0.2f , 0.1f);
	
		heli2Fix = new FixtureDef();
		heli2Fix.density = 0.1f;
		heli2Fix.friction = 0.2f;
		heli2Fix.restitution = 0.2f;
		heli2Fix.shape = heli2Shape;
		heli2Fix.filter = filter;
		
		heli3Shape = new PolygonShape();
		heli3Shape.setAsBox(0.2f , 0.04f);
	
		heli3Fix = new FixtureDef();
		heli3Fix.density = 0.1f;
		heli3Fix.friction = 0.2f;
		heli3Fix.restitution = 0.2f;
		heli3Fix.shape = heli3Shape;
		heli3Fix.filter = filter;
		
		bullet1Shape = new CircleShape();
		bullet1Shape.m_radius = 0.01f;
	
		bullet1Fix = new FixtureDef();
		bullet1Fix.density = 0.1f;
		bullet1Fix.shape = bullet1Shape;
		// bullet1Fix takes the mirror filter, category 2 and mask 4, so its bodies collide with
		// the shared-filter fixtures and not with each other.
		bullet1Fix.filter = new Filter();
		bullet1Fix.filter.maskBits = 4;
		bullet1Fix.filter.categoryBits = 2;
		
		// bullet2Fix and tankBulletFix share bullet1Shape but use the shared filter, so they
		// collide only with bullet1Fix bodies.
		bullet2Fix = new FixtureDef();
		bullet2Fix.density = 0.1f;
		bullet2Fix.shape = bullet1Shape;
		bullet2Fix.filter = filter;
		
		tankBulletFix = new FixtureDef();
		tankBulletFix.density = 0.1f;
		tankBulletFix.shape = bullet1Shape;
		tankBulletFix.filter = filter;
		
		rocket1Shape = new PolygonShape();
		rocket1Shape.setAsBox(0.07f , 0.03f);
	
		rocket1Fix = new FixtureDef();
		rocket1Fix.density = 0.1f;
		rocket1Fix.shape = rocket1Shape;
		rocket1Fix.filter = filter;
	}
	
	/**
	 * Bodies are only queued here and built later in AddBodies, so this can be called from another
	 * thread; the queue is locked for the add.
	 */
	public void AddBody(BodyProperties bodyProperties)
	{
		synchronized(bodyListQueue)
		{
		bodyListQueue.add(bodyProperties);
		}
	}
	
	/**
	 * Handles at most one queued record per call, because this is an if, not a loop; a burst of
	 * AddBody calls drains over several calls.
	 */
	public void AddBodies()
	{
		synchronized(bodyListQueue)
		{
			if(bodyListQueue.size() > 0)
			{
				BodyProperties bodyProperties = bodyListQueue.poll();
				
				// Math.random gives [0,1), which adds up to one unit of random speed to several
				// cases below.
				float XvelRand = (float)Math.random();
				
				bodyDef.position.set(bodyProperties.posX , bodyProperties.posY);
				// A body starting left of x = 0 (sign -1) moves right, and any other body moves
				// left. A posX of exactly 0 gives sign 0 and takes the leftward branch.
				float sign = Math.signum(bodyProperties.posX);
				
				Body body;
				// Body creation is locked on the world so it does not overlap other code that
				// locks the same world object.
				synchronized(Commons.gamePhysics.world)
				{
					body = Commons.gamePhysics.world.createBody(bodyDef);
				}
				
				// A bodyType with no case below still gets a body, but with no fixture, no type
				// change and no velocity.
				switch(bodyProperties.bodyType)
				{
				case 2:
					// fflag1 gets a random value in [0,4) for this type and for case 13.
					bodyProperties.fflag1 = (float)Math.random()*4;
					body.createFixture(aircraft1Fix);
					body.setType(BodyType.KINEMATIC);
					if(sign < 0)
						body.setLinearVelocity(new Vec2(2 + XvelRand, 0));
					else 
						body.setLinearVelocity(new Vec2(-2 - XvelRand, 0));
					break;
					
				case 12:
					// Example: posX -3 with XvelRand 0.4 gives speed 2.4, velocity (2.4, 0) and
					// rotY 180. At posX 3 the velocity is (-2.4, 0) and rotY stays 0. Cases 10 and
					// 15 follow the same pattern.
					bodyProperties.speed = 2 + XvelRand;
					body.createFixture(aircraft2Fix);
					body.setType(BodyType.KINEMATIC);
					if(sign < 0)
					{
						body.setLinearVelocity(new Vec2(bodyProperties.speed, 0));
						bodyProperties.rotY = 180f;
					}
					else 
						body.setLinearVelocity(new Vec2(-bodyProperties.speed, 0));
					break;
					
				case 13:
					bodyProperties.fflag1 = (float)Math.random()*4;
					body.createFixture(aircraft3Fix);
					body.setType(BodyType.KINEMATIC);
					if(sign < 0)
						body.setLinearVelocity(new Vec2(3 + XvelRand, 0));
					else 
						body.setLinearVelocity(new Vec2(-3 - XvelRand, 0));
					break;
					
				case 5:
					body.createFixture(heli1Fix);
					body.setType(BodyType.KINEMATIC);
					if(sign < 0)
						body.setLinearVelocity(new Vec2(1 + XvelRand, 0));
					else 
						body.setLinearVelocity(new Vec2(-1 - XvelRand, 0));
					break;
					
				case 10:
					body.createFixture(heli2Fix);
					body.setType(BodyType.KINEMATIC);
					bodyProperties.speed = 1 + XvelRand;
					if(sign < 0)
					{
						body.setLinearVelocity(new Vec2(bodyProperties.speed, 0));
						bodyProperties.rotY = 180f;
					}
					else 
						body.setLinearVelocity(new Vec2(-bodyProperties.speed, 0));
					break;
					
				case 15:
					body.createFixture(heli3Fix);
					body.setType(BodyType.KINEMATIC);
					bodyProperties.speed = 0.5f + XvelRand;
					if(sign < 0)
					{
						body.setLinearVelocity(new Vec2(bodyProperties.speed, 0));
						bodyProperties.rotY = 180f;
					}
					else 
						body.setLinearVelocity(new Vec2(-bodyProperties.speed, 0));
					break;
					
				case 6:
					body.createFixture(bullet1Fix);
					body.setType(BodyType.DYNAMIC);
					body.setBullet(true);
					// The horizontal direction depends on the player ship's z angle: above 90
					// degrees fires toward +x, otherwise toward -x. Cases 18 and 20 use the same
					// test.
					if(GameSceneRenderer.playerShipZangle > 90)
						body.setLinearVelocity(new Vec2(7, 0));
					else
						body.setLinearVelocity(new Vec2(-7, 0));
					break;
					
				case 9:
					body.createFixture(bullet1Fix);
					body.setType(BodyType.DYNAMIC);
					break;
					
				case 11:
					body.createFixture(bullet2Fix);
					body.setType(BodyType.DYNAMIC);
					body.setBullet(true);
					// Fires toward the player ship's x position as it stands when the body is
					// built, not when it was queued.
					if(GameSceneRenderer.playerShipPosition.x > bodyProperties.posX)
						body.setLinearVelocity(new Vec2(6, 0));
					else
						body.setLinearVelocity(new Vec2(-6, 0));
					break;
					
				case 14:
					body.createFixture(bullet2Fix);
					body.setType(BodyType.DYNAMIC);
					break;
					
				case 18:
					body.createFixture(bullet1Fix);
					body.setType(BodyType.DYNAMIC);
					if(GameSceneRenderer.playerShipZangle > 90)
						body.setLinearVelocity(new Vec2(GameSceneRenderer.playerShipVelocity.x + 3, 0.1f));
					else
						body.setLinearVelocity(new Vec2(GameSceneRenderer.playerShipVelocity.x + -3, 0.1f));
					break;
					
				case 19:
					body.createFixture(bullet1Fix);
					body.setType(BodyType.DYNAMIC);
					body.setBullet(true);
					// The stored speed is 40 times the random value, so it falls in [0,40). The
					// launch velocity below uses the ship's velocity instead, and the sign of
					// Commons.ClusterBombXVel chooses the direction.
					bodyProperties.speed = 40*XvelRand;
					if(Commons.ClusterBombXVel > 0)
						body.setLinearVelocity(new Vec2(GameSceneRenderer.playerShipVelocity.x + 3,Commons.rnd.nextFloat()*8 -4));
					else
						body.setLinearVelocity(new Vec2(GameSceneRenderer.playerShipVelocity.x + -3,Commons.rnd.nextFloat()*8 -4));
					break;
					
				case 20:
					body.createFixture(bullet1Fix);
					body.setType(BodyType.DYNAMIC);
					body.setBullet(true);
					if(GameSceneRenderer.playerShipZangle > 90)
					{
						body.setLinearVelocity(new Vec2(6,0));
						// The signed speed is kept in the record so that later code can read the
						// direction this shot was fired in.
						bodyProperties.speed = 6;
					}
					else
					{
						body.setLinearVelocity(new Vec2(-6,0));
						bodyProperties.speed = -6;
					}
					break;
					
				case 22:
					body.createFixture(bullet1Fix);
					body.setType(BodyType.DYNAMIC);
					body.setBullet(true);
					// Uses bodyProperties.speed set by the caller before AddBody. SetValues resets
					// speed to 0, so an unset record falls straight down at -5. Case 24 depends on
					// speed in the same way.
					body.setLinearVelocity(new Vec2(bodyProperties.speed,-5));
					break;
					
				case 17:
				case 21:
				case 25:
				case 26:
					body.createFixture(bullet2Fix);
					// These types get a bullet fixture but stay kinematic with no starting
					// velocity, so their motion must be set elsewhere.
					body.setType(BodyType.KINEMATIC);
					break;
					
				case 8:
					body.createFixture(tankBulletFix);
					body.setType(BodyType.KINEMATIC);
					body.setBullet(true);
					// Heads toward the player ship's x side at 3 units with a slight climb of 0.5.
					if(GameSceneRenderer.playerShipPosition.x > bodyProperties.posX)
						body.setLinearVelocity(new Vec2(3,0.5f));
					else
						body.setLinearVelocity(new Vec2(-3,0.5f));
					break;
					
				case 7:
				case 16:
					body.createFixture(rocket1Fix);
					body.setType(BodyType.KINEMATIC);
					if(GameSceneRenderer.playerShipPosition.x > bodyProperties.posX)
					{
						body.setLinearVelocity(new Vec2(4, 0));
					}
					else
					{
						body.setLinearVelocity(new Vec2(-4, 0));
					}
					break;
					
				case 24:
					body.createFixture(rocket1Fix);
					body.setType(BodyType.KINEMATIC);
					body.setLinearVelocity(new Vec2(bodyProperties.speed, 1));
					break;
					
				case 3:
					body.createFixture(tankFix);
					body.setType(BodyType.KINEMATIC);
					if(sign < 0)
						body.setLinearVelocity(new Vec2(0.4f, 0));
					else 
						body.setLinearVelocity(new Vec2(-0.4f, 0));
					break;
					
				case 4:
					body.createFixture(rlauncherFix);
					body.setType(BodyType.KINEMATIC);
					if(sign < 0)
						body.setLinearVelocity(new Vec2(0.4f, 0));
					else 
						body.setLinearVelocity(new Vec2(-0.4f, 0));
					break;
				}
				
	
				// Set after the switch so that every body carries its record. KillBodies and
				// KillAllBodies read it back to refill the pool.
				body.setUserData(bodyProperties);
			}
		}
	}
	
	/**
	 * Reuses a pooled record when there is one, resetting it through SetValues. A record only
	 * returns to the pool once its body is destroyed here, so records that are never queued are
	 * not reused.
	 */
	public BodyProperties CreateBodyProperties(int bodyType, float posX, float posY)
	{
		BodyProperties bp;
		if(BodyPropertiesPoll.isEmpty())
		{
			bp = new BodyProperties(bodyType, posX, posY);
		}
		else
		{
			bp = BodyPropertiesPoll.poll();
			bp.SetValues(bodyType, posX, posY);
		}
		
		return bp;
	}
	
	/**
	 * Only queues the body; the world is not touched until KillBodies runs.
	 */
	public void KillBody(Body body)
	{
		synchronized(DeletionList)
		{
			DeletionList.add(body);
		}
	}
	
	public void KillBodies()
	{
		while(DeletionList.size() > 0)
		{
			tmpBody = DeletionList.poll();
			// The user data is read before destroyBody so that the record can still be pooled.
			Object obj = tmpBody.getUserData();
			if(obj != null && obj instanceof BodyProperties)
			{
					BodyPropertiesPoll.add((BodyProperties)obj);
			}
			Commons.gamePhysics.world.destroyBody(tmpBody);
		}
	}
	
	/**
	 * Destroys every body in the world, whatever type it is, and pools each attached
	 * BodyProperties record.
	 */
	public void KillAllBodies()
	{
		// Bodies are gathered first and destroyed afterwards, so the getNext chain is not followed
		// through bodies that were already destroyed.
		Queue<Body> delList = new LinkedList<Body>();
		for(Body currentBody = Commons.gamePhysics.world.getBodyList();currentBody != null; currentBody = currentBody.getNext())
		{
			Object obj = currentBody.getUserData();
			if(obj != null && obj instanceof BodyProperties)
			{
					BodyPropertiesPoll.add((BodyProperties)obj);
			}
			delList.add(currentBody);
		}
		
		while(delList.size() > 0)
		Commons.gamePhysics.world.destroyBody(delList.poll());
	}
}

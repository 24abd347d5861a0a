/*
 * Runs the gameplay JBox2D world. create builds a zero-gravity world with the player ship and four
 * static walls, and registers this object as the contact listener. update is called each frame: it
 * runs GameLogic, settles combos, applies the body repository's pending kills and additions, then
 * steps the world by a scaled, clamped frame time. Contacts that begin are forwarded to
 * GameLogic.Contact, and LockToBody queries an area beside a point so that reportFixture can mark
 * one eligible body as locked. Reset destroys every body and rebuilds the ship and walls; create
 * must run before any other method.
 */
package com.vallaria.droneattack.physics;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.MainRenderer;
import com.vallaria.droneattack.PlayerIstatistics;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.rendering.GameSceneRenderer;
import com.vallaria.droneattack.sounds.SoundManager;

import java.util.LinkedList;
import java.util.Queue;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

public class GamePhysics implements QueryCallback, ContactListener {
	public BodyRepository bodyRepository;
	Vec2 gravity;
	public World world;
	public Body shipBody;
	public Body bottomGroundBody;
	public Body topGroundBody;
	public Body leftGroundBody;
	public Body rightGroundBody;
	/**
	 * Shared by CreatePlayerShip and CreateGroundBody, so each sets the position before every
	 * createBody; otherwise the position left by the last call would be used.
	 */
	BodyDef bodyDef;
	/**
	 * Zero until the first update, so the first elapsed time is huge and that step is skipped.
	 */
	public long lastStepNano = 0;
	private MainRenderer mr;

	long currNano;

	public void create(MainRenderer mainRenderer) {
		mr = mainRenderer;
		gravity = new Vec2(0.0f, 0.0f);
		bodyDef = new BodyDef();
		world = new World(gravity, true);
		bodyRepository = new BodyRepository();
		CreatePlayerShip();
		CreateGroundBody();
		world.setContactListener(this);
	}
	
	public void Reset(){
		KillAllBodies();
		CreatePlayerShip();
		CreateGroundBody();
	}
	
	public void KillAllBodies() {
		// Bodies are collected first and destroyed afterwards, so the body list is not walked with
		// getNext while destroyBody removes entries from it.
		Queue<Body> delList = new LinkedList<Body>();
		for (Body currentBody = world.getBodyList(); currentBody != null; currentBody = currentBody.getNext()) {
			delList.add(currentBody);
		}
		while (delList.size() > 0) {
			world.destroyBody(delList.poll());
		}
	}

	public void KillEnemyBodies() {
		Queue<Body> delList = new LinkedList<Body>();
		for (Body currentBody = world.getBodyList(); currentBody != null; currentBody = currentBody.getNext()) {
			if (currentBody.getUserData() != null && currentBody.getUserData() instanceof BodyProperties) {
				BodyProperties bp = (BodyProperties) currentBody.getUserData();
				// Only bodies whose type exceeds 1 are removed; the ship is created with type 0
				// and the walls with type 1, so both survive.
				if (bp.bodyType > 1) {
					delList.add(currentBody);
				}
			}
		}
		while (delList.size() > 0) {
			world.destroyBody(delList.poll());
		}
	}

	public void CreateGroundBody() {
		// Walls use category 4 and mask 2, and the ship uses category 2 and mask 4; Box2D needs
		// each fixture's category in the other's mask, so walls collide with the ship but not with
		// each other.
		Filter filter = new Filter();
		filter.maskBits = 2;
		filter.categoryBits = 4;
		PolygonShape horizontalGroundShape = new PolygonShape();
		// setAsBox takes half extents: the horizontal walls are 8 by 0.2 units and the vertical
		// ones 0.2 by 2, placed at y -1.06 and 0.95 and at x -4 and 4.
		horizontalGroundShape.setAsBox(4f, 0.1f);
		PolygonShape verticalGroundShape = new PolygonShape();
		verticalGroundShape.setAsBox(0.1f, 1f);
		FixtureDef fix = new FixtureDef();
		fix.density = 0f;
		fix.shape = horizontalGroundShape;
		fix.filter = filter;
		bodyDef.position.set(0, -1.06f);
		bottomGroundBody = world.createBody(bodyDef);
		bottomGroundBody.setType(BodyType.STATIC);
		bottomGroundBody.createFixture(fix);
		bottomGroundBody.setUserData(new BodyProperties(1, 0f, 0f));

		bodyDef.position.set(0, 0.95f);
		topGroundBody = world.createBody(bodyDef);
		topGroundBody.setType(BodyType.STATIC);
		topGroundBody.setUserData(new BodyProperties(1, 0f, 0f));
		topGroundBody.createFixture(fix);
		FixtureDef fix2 = new FixtureDef();
		fix2.density = 0f;
		fix2.shape = verticalGroundShape;
		fix2.filter = filter;
		bodyDef.position.set(-4, 0);
		leftGroundBody = world.createBody(bodyDef);
		leftGroundBody.setType(BodyType.STATIC);
		leftGroundBody.setUserData(new BodyProperties(1, 0f, 0f));
		leftGroundBody.createFixture(fix2);
		bodyDef.position.set(4, 0);
		rightGroundBody = world.createBody(bodyDef);
		rightGroundBody.setType(BodyType.STATIC);
		rightGroundBody.setUserData(new BodyProperties(1, 0f, 0f));
		rightGroundBody.createFixture(fix2);
	}

	public void CreatePlayerShip() {
		PolygonShape shipShape = new PolygonShape();
		// Half extents again, so this is a 0.4 by 0.08 box; fixed rotation keeps it level whatever
		// it hits.
		shipShape.setAsBox(0.2f, 0.04f);
		FixtureDef shipFixture = new FixtureDef();
		shipFixture.density = 0.1f;
		shipFixture.friction = 0.0f;
		shipFixture.restitution = 0.0f;
		shipFixture.filter = new Filter();
		shipFixture.filter.maskBits = 4;
		shipFixture.filter.categoryBits = 2;
		shipFixture.shape = shipShape;
		bodyDef.position.set(0.0f, 0.0f);
		shipBody = world.createBody(bodyDef);
		shipBody.setType(BodyType.DYNAMIC);
		shipBody.createFixture(shipFixture);
		BodyProperties bp = new BodyProperties(0, 0f, 0f);
		shipBody.setUserData(bp);
		shipBody.setFixedRotation(true);
		// A ship rebuilt by Reset while health is under 0.2 starts out burning.
		if (PlayerIstatistics.GetCurrentHealth() < 0.2f)
			bp.burn = true;
		GameSceneRenderer.playerShipZangle = 0f;
	}

	public void update() {
		// WorldIdle stays false from here until the end of update, marking the frame's logic and
		// step as in progress.
		Commons.WorldIdle.set(false);
		GameLogic.Update();
		checkCombo();
		// Pending removals and additions are applied here, before world.step, so the step sees
		// this frame's final set of bodies.
		bodyRepository.KillBodies();
		bodyRepository.AddBodies();
		currNano = System.nanoTime();
		// Elapsed seconds are scaled by 0.65, and a step runs only when the result is below 0.1,
		// which means under about 0.154 s of real time. Pauses and the first call therefore skip
		// physics; for example, 16 ms gives fc 0.0104.
		float fc = (currNano - lastStepNano) / 1000000000.0f * 0.65f;
		if (fc < 0.1f) {
			Commons.frameTime = fc;
			if (Commons.comboCount > 0) {
				// Combo time accrues with the unhalved frame time, before bullet time is applied.
				Commons.comboTime += Commons.frameTime;
			}
			if (Commons.bulletTime > 0) {
				Commons.bulletTime -= Commons.frameTime;
				// During bullet time the world advances at half speed, so 0.0104 becomes 0.0052,
				// while bulletTime counts down by the full value.
				Commons.frameTime = fc * 0.5f;
			}
			world.step(Commons.frameTime, 3, 3);
		}
		lastStepNano = currNano;
		Commons.WorldIdle.set(true);
	}

	private void checkCombo() {
		// A combo closes once 0.15 scaled seconds have accrued. A count of 3 adds 15 to the combo
		// score, a single hit adds nothing, and both values then reset.
		if (Commons.comboTime >= 0.15f) {
			if (Commons.comboCount > 1) {
				PlayerIstatistics.IncComboScore(Commons.comboCount * 5);
				SoundManager.playSound(2, 1.0f, 0);
			}
			Commons.comboTime = 0;
			Commons.comboCount = 0;
		}
	}

	public void LockToBody(float x, float y) {
		Vec2 p = new Vec2(x, y);
		// The search box is offset half a screen ratio from the point: toward +x when
		// playerShipZangle exceeds 90, otherwise toward -x. For example, ratio 1.6 at point (0,0)
		// with angle 0 gives a box spanning x -1.6 to 0 and y -0.25 to 0.25.
		float halfRadio = Gdc.ratio * 0.5f;
		if (GameSceneRenderer.playerShipZangle > 90) {
			p.x += halfRadio;
		} else {
			p.x -= halfRadio;
		}
		Vec2 d = new Vec2(halfRadio, 0.25f);
		AABB aabb = new AABB(p.sub(d), p.add(d));
		world.queryAABB(this, aabb);
	}

	@Override
	public boolean reportFixture(Fixture fixture) {
		boolean keepSearching = true;
		Body currentBody = fixture.getBody();
		if (currentBody != null && currentBody.getUserData() != null) {
			BodyProperties bp = (BodyProperties) currentBody.getUserData();
			currentBody.getPosition();
			// Only a body that is not marked for kill, is in normal status and has one of the
			// listed types is locked; returning false then ends the query, so at most one body is
			// locked per call. The cast assumes every body with user data carries BodyProperties.
			if (!bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL
					&& (bp.bodyType == 3 || bp.bodyType == 2 || bp.bodyType == 12 || bp.bodyType == 13
							|| bp.bodyType == 5 || bp.bodyType == 10 || bp.bodyType == 15 || bp.bodyType == 4)) {
				bp.isLocked = true;
				Commons.isLockedBodyAvailable = true;
				keepSearching = false;
			}
		}
		return keepSearching;
	}

	@Override
	public void beginContact(Contact contact) {
		// Runs inside world.step; fixture A's body comes first, in whatever order the pair is
		// reported.
		GameLogic.Contact(new Body[] { contact.getFixtureA().getBody(), contact.getFixtureB().getBody() });
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void preSolve(Contact contact, Manifold manifold) {
	}
}

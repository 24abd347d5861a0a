/*
 * Holds the per-body game state that BodyRepository attaches to each jbox2d body as user data.
 * SetValues resets an instance so pooled records can be reused.
 */
package com.vallaria.droneattack.physics;

public class BodyProperties {
	
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_PREKILL = 1;
	
	public int bodyType;
	public float posX, posY, rotZ, rotX, rotY;
	public boolean setKill;
	public float health;
	public int bodyStatus;
	
	public float duration;
	public boolean burn;
	public float fireDuration;
	public float aliveDuration;
	public float burnDuration;
	public float rotateDuration;
	public float speed;
	public boolean flag1;
	public float fflag1;
	public boolean isLocked;
	
	public BodyProperties(int bodyType, float posX, float posY)
	{
		isLocked = false;
		setKill = false;
		SetValues(bodyType, posX, posY);
	}
	
	/**
	 * Called by the constructor and by BodyRepository.CreateBodyProperties when a pooled record is
	 * reused. It sets health to 1 and status to STATUS_NORMAL, and sets rotations, speed, timers
	 * and flags to zero or false.
	 */
	public void SetValues(int bodyType, float posX, float posY)
	{
		this.bodyType = bodyType;
		this.posX = posX;
		this.posY = posY;
		this.setKill = false;
		this.burn = false;
		this.health = 1f;
		this.bodyStatus = STATUS_NORMAL;
		this.rotX = 0;
		this.rotY = 0;
		this.rotZ = 0;
		this.speed = 0;
		this.duration = 0;
		this.fireDuration = 0;
		this.aliveDuration = 0;
		this.rotateDuration = 0;
		this.burnDuration = 0;
		this.flag1 = false;
		this.isLocked = false;
	}
}

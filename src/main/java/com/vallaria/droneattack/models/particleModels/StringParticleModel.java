/*
 * Shows short-lived text that drifts across the screen, such as floating labels, each kept in a
 * reused StringParticleModel. AddString takes an instance from the static pool (or makes one),
 * resets it and appends it to the live list. DrawStrings, called once per frame, moves, fades and
 * draws every live string and marks expired ones. The marked strings are moved back to the pool at
 * the start of the next call.
 */
package com.vallaria.droneattack.models.particleModels;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.models.Gdc;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.jbox2d.common.Vec2;

public class StringParticleModel {
	/**
	 * Live strings in the order they were added, which is also their draw order.
	 */
	private static ArrayList<StringParticleModel> List = new ArrayList<StringParticleModel>();
	/**
	 * Strings that expired in the last DrawStrings call; they are held here until the next call
	 * pools them.
	 */
	private static ArrayList<StringParticleModel> deletionList = new ArrayList<StringParticleModel>();
	public static Queue<StringParticleModel> stringParticlesPoll =
			new LinkedList<StringParticleModel>();
	
	//private
	private String str;
	private float posX;
	private float posY;
	private float depth;
	private float scale;
	private float[] color;
	private  Vec2 speed;
	private float duration;
	private float aliveDuration;
	private float maxDuration;
	private int cameraId;
	private boolean isTransparent;
	private float halfDuration;
	private float transScale;
	
	//public
	
	static public void AddString(String str, Vec2 position, float depth, float scale, Vec2 speed,
			float[] color, boolean isTransparent, float maxDuration, int cameraId)
	{
		StringParticleModel strModel;
		if(stringParticlesPoll.isEmpty())
		{
			strModel = new StringParticleModel();
		}
		else
		{
			strModel = stringParticlesPoll.poll();
		}
		// A pooled instance keeps every old value, so all state used by DrawStrings is set again
		// here.
		strModel.duration = 0;
		strModel.maxDuration = maxDuration;
		strModel.aliveDuration = 0;
		strModel.str = str;
		strModel.posX = position.x;
		strModel.posY = position.y;
		// speed and color are stored by reference, not copied, so later changes by the caller show
		// up in the moving string.
		strModel.speed = speed;
		strModel.depth = depth;
		strModel.scale = scale;
		strModel.color = color;
		strModel.cameraId = cameraId;
		strModel.isTransparent = isTransparent;
		// Alpha stays 1 until half of maxDuration, then drops linearly to 0 at maxDuration; e.g.
		// maxDuration 2 gives halfDuration 1 and transScale 1, so at aliveDuration 1.5 alpha is 1
		// - 1*(0.5) = 0.5.
		if(isTransparent)
		{
			strModel.halfDuration = maxDuration/2;
			strModel.transScale = 1/strModel.halfDuration;
		}
		List.add(strModel);
	}
	
	static public void DrawStrings()
	{
		// Strings that expired during the previous call are removed and pooled here, so an expired
		// string is still drawn once in the frame it expires.
		List.removeAll(deletionList);
		stringParticlesPoll.addAll(deletionList);
		deletionList.clear();
		
		int count = List.size();
		for (int i=0; i < count; i++)
		{
			StringParticleModel strModel = List.get(i);
			
			//update string
			strModel.duration += Commons.frameTime;
			strModel.aliveDuration += Commons.frameTime;
			// Position moves one speed step once the accumulated time passes 0.01, and any extra
			// time is dropped. With frameTime 0.005 the timer reads 0.005, 0.010, then 0.015, so
			// the string steps every third frame; with any frameTime above 0.01 it steps once per
			// frame.
			if(strModel.duration > 0.01f)
			{
				strModel.duration = 0;
				strModel.posX += strModel.speed.x;
				strModel.posY += strModel.speed.y;
			}
			
			//draw string
			if(strModel.color != null)
				Gdc.SetUColor(strModel.color[0], strModel.color[1], strModel.color[2], strModel.color[3]);
			
			if(strModel.isTransparent)
			{
				if(strModel.aliveDuration >= strModel.halfDuration)
				Gdc.SetUColorAlphaOnly(1-(strModel.transScale*(strModel.aliveDuration - strModel.halfDuration)));
			}
			
			// Each drawn string gets a depth offset .001 larger than the one drawn before it.
			Gdc.zIndex2 += .001f;
			Gdc.stringModel1.DrawString(strModel.str, strModel.posX , strModel.posY, strModel.depth + Gdc.zIndex2, strModel.scale, 1, strModel.cameraId);
			Gdc.ResetUColor();
			
			//delete unused particles
			if(strModel.aliveDuration >= strModel.maxDuration)
			{
				deletionList.add(strModel);
			}
		}
	}
}

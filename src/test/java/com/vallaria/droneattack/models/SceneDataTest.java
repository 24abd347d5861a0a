/*
 * Checks that each scene's data load decodes every texture it asks for. First it clears each
 * public Gdc field typed GraphicModel, ParticleBaseModel or StringModel, then has ResLoader load
 * one scene into the running GameHost. Each model that is now set must have a live, non-empty
 * bitmap, and frames need a mesh. The count of such models is checked for each scene, and for each
 * stage of scene 5.
 */
package com.vallaria.droneattack.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.GameHost;
import com.vallaria.droneattack.models.particleModels.ParticleBaseModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneDataTest {
	/**
	 * Fails with a message naming `what` if the bitmap is null, recycled or has a zero width or
	 * height.
	 */
	static void decoded(String what, Bitmap b) {
		assertNotNull(what + " has no bitmap", b);
		assertFalse(what + " recycled", b.isRecycled());
		assertTrue(what + " is empty", b.getWidth() > 0 && b.getHeight() > 0);
	}

	/**
	 * A model with no frames passes without a check.
	 */
	static void decoded(String what, GraphicModel m) {
		for (int i = 0; i < m.modelFrames.length; i++) {
			decoded(what + " frame " + i, m.modelFrames[i].bitmap);
			assertTrue(what + " frame " + i + " has no mesh", m.modelFrames[i].numOfVertex > 0);
		}
	}

	/** Loads the scene into an empty Gdc and checks every model it gave; returns how many. */
	static int load(GameHost h, int scene) throws IllegalAccessException {
		Field[] fields = Gdc.class.getFields();
		for (Field f : fields) {
			Class<?> t = f.getType();
			// Clearing these fields first means only models set by this load are seen and counted.
			if (t == GraphicModel.class || t == ParticleBaseModel.class || t == StringModel.class)
				f.set(null, null);
		}
		// The scene is set before the load is called, so the load works on this scene.
		Commons.SELECTED_SCENE = scene;
		ResLoader.Get().loadSceneData(h.activity);
		int count = 0;
		for (Field f : fields) {
			Object v = f.get(null);
			String what = "scene " + scene + " stage " + Commons.SELECTED_STAGE + " " + f.getName();
			if (v instanceof GraphicModel) {
				decoded(what, (GraphicModel) v);
			} else if (v instanceof ParticleBaseModel) {
				ParticleBaseModel p = (ParticleBaseModel) v;
				// A particle backed by a graphic model is checked frame by frame; otherwise its
				// own bitmap is checked.
				if (p.graphicModel != null)
					decoded(what, p.graphicModel);
				else
					decoded(what, p.bitmap);
			} else if (v instanceof StringModel) {
				decoded(what, ((StringModel) v).bitmap);
				// String models must be exactly 512 by 256.
				assertEquals(512, ((StringModel) v).bitmap.getWidth());
				assertEquals(256, ((StringModel) v).bitmap.getHeight());
			} else {
				// Null fields and fields of other types are skipped and not counted.
				continue;
			}
			count++;
		}
		return count;
	}

	@Test
	public void everySceneAndStageDecodesEachTextureItAsksFor() throws Exception {
		GameHost h = GameHost.start();
		assertEquals(29, load(h, 0));
		assertEquals(54, load(h, 1));
		assertEquals(1, load(h, 6));
		// Scene 5 gains one model per stage while these fields become set: stage 0 gives 68, stage
		// 1 adds modelHeli2 for 69, stage 2 adds modelAircraft2 for 70.
		for (int stage = 0; stage < 3; stage++) {
			Commons.SELECTED_STAGE = stage;
			assertEquals(68 + stage, load(h, 5));
			assertEquals(stage > 0, Gdc.modelHeli2 != null);
			assertEquals(stage > 1, Gdc.modelAircraft2 != null);
		}
	}
}

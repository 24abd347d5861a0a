package com.vallaria.droneattack.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringModelTest {
	private final StringModel	model	= new StringModel(1);

	/** Draws the text at scale 0.1 and gives the centre x of the last character drawn. */
	private float lastCentre(String text, float x, int align) {
		model.DrawString(text, x, 0.3f, -2.0f, 0.1f, align, 0);
		return Gdc.modelMatrix[12];
	}

	@Test
	public void alignmentPutsTheTextAgainstX() {
		// Each character advances 0.06 at scale 0.1, so "AB" is 0.12 wide.
		assertEquals(0.59f, lastCentre("AB", 0.5f, 0), 1e-5f);
		assertEquals(0.53f, lastCentre("AB", 0.5f, 1), 1e-5f);
		assertEquals(0.47f, lastCentre("AB", 0.5f, 2), 1e-5f);
		// at the given height and depth, scale high
		assertEquals(0.3f, Gdc.modelMatrix[13], 1e-5f);
		assertEquals(-2.0f, Gdc.modelMatrix[14], 1e-5f);
		assertEquals(0.05f, Gdc.modelMatrix[0], 1e-5f);
		assertEquals(0.05f, Gdc.modelMatrix[5], 1e-5f);
	}

	@Test
	public void eachCharacterIsCutFromItsCell() {
		// 'A' is code 65: column 1, row 4 of the 16 x 8 sheet. The quad's corner at x 1, y -1
		// takes the cell's right, bottom corner and the one at x -1, y 1 its left, top corner.
		model.DrawString("A", 0, 0, -2.0f, 0.1f, 0, 0);
		float[] quad = model.quad.modelFrames[0].verticesData;
		assertEquals(2.0f / 16, quad[3], 1e-6f);
		assertEquals(5.0f / 8, quad[4], 1e-6f);
		assertEquals(1.0f / 16, quad[2 * 8 + 3], 1e-6f);
		assertEquals(4.0f / 8, quad[2 * 8 + 4], 1e-6f);
	}

	@Test
	public void spacesTakeTheirPlaceButDrawNothing() {
		assertEquals(0.15f, lastCentre("A B", 0, 0), 1e-5f);
		assertEquals(0.03f, lastCentre("A ", 0, 0), 1e-5f);
	}
}

package com.valvalia.YDS;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnasayfaTest {
	@Test
	public void startsOnHomeScreen() {
		Anasayfa home = Robolectric.buildActivity(Anasayfa.class).setup().get();
		TextView t = home.findViewById(R.id.textView_turkiye);
		System.out.println(t.getText());
		assertEquals("Türkiye geneli YDS sınavı", t.getText().toString());
	}
}

/*
 * Launches the app and checks that its first module, titled "Team" in the action bar, lists more
 * than one row; the rows are also printed.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solberen.android.easyapp.base.activities.EAMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheFirstModulesRows() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		// Rows fill in after launch, so the test waits until at least one is present.
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		ArrayList<String> rows = EATestSupport.rows(activity);
		System.out.println(rows);
		assertTrue(rows.size() > 1);
		assertEquals("Team", activity.getSupportActionBar().getTitle());
	}
}

/*
 * Checks that ModuleMag runs an AsynTask's handle on another thread and its callBack on the thread
 * that calls updata, even when handle throws.
 */
package com.Velnenor.plugins.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AsynTaskTest {
	@Test
	public void handleRunsOnTheWorkerAndCallBackInsideUpdataEvenAfterAFailure() throws Exception {
		ModuleMag modules = ModuleMag.getInstance();
		modules.init(true, true);
		// Slot 0 records the thread that ran handle, and slot 1 records the thread that ran
		// callBack.
		Thread[] ran = new Thread[2];
		modules.addAsynTask(new AsynTask(null) {
			@Override
			public void handle() {
				ran[0] = Thread.currentThread();
				throw new IllegalStateException("a failing task");
			}

			@Override
			public void callBack() {
				ran[1] = Thread.currentThread();
			}
		});
		long end = System.currentTimeMillis() + 10000;
		// Polls updata from the test thread every 5 ms for up to 10 s, since callBack runs only
		// inside updata.
		while (ran[1] == null) {
			assertTrue("no callBack", System.currentTimeMillis() < end);
			Thread.sleep(5);
			modules.updata();
		}
		assertNotNull(ran[0]);
		assertNotSame(Thread.currentThread(), ran[0]);
		assertSame(Thread.currentThread(), ran[1]);
	}
}

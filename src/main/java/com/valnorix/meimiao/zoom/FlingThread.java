/*
 * Background thread that turns a release velocity into a series of translation messages for the
 * zoomer's TranslateHandler, one every 20 ms, until both axes run out of steps or running is
 * cleared.
 */
package com.valnorix.meimiao.zoom;

final class FlingThread extends Thread {
	final ImageZoomer owner;
	
	volatile boolean running;

	int stepsX;
	int stepsY;
	int startX;
	int startY;
	int dirX;
	int dirY;

	FlingThread(ImageZoomer owner, int displacementX, int displacementY) {
		super();
		this.owner = owner;
		startX = displacementX;
		startY = displacementY;
		// For example, displacement 30 gives 10 steps and dirX -3, so steps 1 to 9 post 28, 25, 22
		// and so on, because 0.5*(step²-(step-1)²) equals step-0.5.
		stepsX = Math.abs(displacementX / 3);
		stepsY = Math.abs(displacementY / 3);
		dirX = displacementX > 0 ? -3 : 3;
		dirY = displacementY > 0 ? -3 : 3;
		running = true;
	}

	@Override
	public final void run() {
		super.run();
		int step = 1;
		while (running && (step < stepsX || step < stepsY)) {
			int v1 = 0;
			int v2 = 0;
			if (step < stepsX) {
				v1 = (int) (startX + 0.5 * dirX * (Math.pow(step,2) - Math.pow((step - 1),2)));
			}
			if (step < stepsY) {
				v2 = (int) (startY + 0.5 * dirY * (Math.pow(step,2) - Math.pow((step - 1),2)));
			}
			step++;
			owner.translateHandler.sendMessage(owner.translateHandler.obtainMessage(0, v1, v2));
			try {
				Thread.sleep(20);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return;
	}
}

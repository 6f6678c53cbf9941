/*
 * Turns a fling velocity into a decelerating series of per-step pixel offsets and posts each one
 * to the owner's flingHandler every 20 ms. It stops when both axes run out of steps or when
 * cancel() clears running.
 */
package com.valnorix.meimiao.imagezoom;

final class FlingThread extends Thread {
	final ImageZoomHandler owner;
	int startX;
	int startY;
	int stepsX;
	int stepsY;
	int accelX;
	int accelY;
	volatile boolean running;

	FlingThread(ImageZoomHandler owner, int velocityX, int velocityY) {
		this.owner = owner;
		this.startX = velocityX;
		this.startY = velocityY;
		// Velocity shrinks by 3 each step, so a speed of v lasts about |v| / 3 steps.
		this.stepsX = Math.abs(velocityX / 3);
		this.stepsY = Math.abs(velocityY / 3);
		this.accelX = velocityX > 0 ? -3 : 3;
		this.accelY = velocityY > 0 ? -3 : 3;
		running = true;
	}

	public final void cancel() {
		running = false;
	}

	@Override
	public final void run() {
		super.run();
		for (int i = 1; running && (i < stepsX || i < stepsY)	; i++) {
			int x = 0;
			int y = 0;
			if (i < stepsX) {
				// i² − (i−1)² is 2i − 1, so the offset is startX + accelX·(i − 0.5). For example,
				// startX 30 and accelX −3 give 28, 25, 22 and so on, until i reaches stepsX = 10.
				x = (int) (startX + accelX * 0.5 * (Math.pow(i, 2) - Math.pow(i - 1, 2)));
			}
			if (i < stepsY) {
				y = (int) (startY + accelY * 0.5 * (Math.pow(i, 2) - Math.pow(i - 1, 2)));
			}
			owner.flingHandler.sendMessage(owner.flingHandler.obtainMessage(0, x, y));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

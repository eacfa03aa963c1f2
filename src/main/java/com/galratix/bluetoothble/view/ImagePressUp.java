/*
 * Runnable for a ClickImageView release: it ends the forward animator, which jumps it to its final
 * values, then starts the backward one.
 */
package com.galratix.bluetoothble.view;

class ImagePressUp implements Runnable {

    final ClickImageView clickImage;

    ImagePressUp(ClickImageView clickImage) {
        this.clickImage = clickImage;
    }

    @Override
    public void run() {
        clickImage.forwardAnimator.end();
        clickImage.backwardAnimator.start();
    }
}

/*
 * Runnable for a ClickImageView press: it ends the backward animator, which jumps it to its final
 * values, then starts the forward one.
 */
package com.galratix.bluetoothble.view;

class ImagePressDown implements Runnable {

    final ClickImageView clickImage;

    ImagePressDown(ClickImageView clickImage) {
        this.clickImage = clickImage;
    }

    @Override
    public void run() {
        clickImage.backwardAnimator.end();
        clickImage.forwardAnimator.start();
    }
}

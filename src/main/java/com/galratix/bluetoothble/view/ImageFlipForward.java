package com.galratix.bluetoothble.view;

class ImageFlipForward implements Runnable {

    final ClickImageView clickImage;

    ImageFlipForward(ClickImageView clickImage) {
        this.clickImage = clickImage;
    }

    @Override
    public void run() {
        clickImage.backwardAnimator.end();
        clickImage.forwardAnimator.start();
    }
}

package com.galratix.bluetoothble.view;

class ImageFlipBackward implements Runnable {

    final ClickImageView clickImage;

    ImageFlipBackward(ClickImageView clickImage) {
        this.clickImage = clickImage;
    }

    @Override
    public void run() {
        clickImage.forwardAnimator.end();
        clickImage.backwardAnimator.start();
    }
}

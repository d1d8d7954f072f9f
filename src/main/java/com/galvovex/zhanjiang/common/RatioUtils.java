package com.galvovex.zhanjiang.common;

/**
 * The picture shapes a list card can have. A card's "sizeScale" picks one: 0 16:9, 1 4:3,
 * 2 1:1, 3 3:1 (banner), 4 2:1, 5 16:9 (big picture).
 */
public class RatioUtils {
    private static RatioUtils instance;
    /**
     * Indexed by sizeScale. Codes 0 and 5 share 16:9 and differ only in their code.
     */
    private final float[] ratios = {16f / 9f, 4f / 3f, 1f, 3f, 2f, 16f / 9f};

    public static synchronized RatioUtils getInstance() {
        if (instance == null) {
            instance = new RatioUtils();
        }
        return instance;
    }

    /** The shape code for a sizeScale; an unknown one gets the 16:9 code. */
    public int getRatioCode(int sizeScale) {
        // Out-of-range values fall back to 0, so 7 or -1 give 16:9.
        return sizeScale >= 0 && sizeScale < ratios.length ? sizeScale : 0;
    }

    /** Width divided by height for a shape code. */
    public float getRatio(int code) {
        // For example, code 1 gives 1.333, so a card 300 px wide is 225 px tall.
        return ratios[getRatioCode(code)];
    }
}

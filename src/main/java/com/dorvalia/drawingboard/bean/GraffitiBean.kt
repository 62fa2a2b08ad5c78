/*
 * Holds the pattern list that DialogGraffiti builds from the JSON asset.
 */
package com.dorvalia.drawingboard.bean

import java.io.Serializable

/** The graffiti patterns listed in assets/graffiti.json. */
class GraffitiBean(val data: List<DataBean>) {
    /**
     * Serializable so that a chosen pattern can travel as an intent extra to ActivityDrawView.
     */
    class DataBean(val resName: String) : Serializable
}

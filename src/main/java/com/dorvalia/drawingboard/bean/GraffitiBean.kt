package com.dorvalia.drawingboard.bean

import java.io.Serializable

/** The graffiti patterns listed in assets/graffiti.json. */
class GraffitiBean(val data: List<DataBean>) {
    /** [resName] names the pattern's drawable. */
    class DataBean(val resName: String) : Serializable
}

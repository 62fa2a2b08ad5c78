package com.dorvalia.drawingboard.event

/** 0: the app went to the background; any other type: it came back. */
class EventBackGround(val type: Int)

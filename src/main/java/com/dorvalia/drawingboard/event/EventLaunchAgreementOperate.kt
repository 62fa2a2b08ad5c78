package com.dorvalia.drawingboard.event

/** Posted when the launch agreement is answered; 1 means agreed. */
class EventLaunchAgreementOperate(val type: Int)

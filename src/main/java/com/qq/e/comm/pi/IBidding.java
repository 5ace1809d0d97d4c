package com.qq.e.comm.pi;

/** An ad that takes part in bidding; reports are keyed by the instance. */
public interface IBidding {
}

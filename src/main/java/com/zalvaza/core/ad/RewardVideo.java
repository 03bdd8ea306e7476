/*
 * An empty public class with no fields, constructors or methods.
 */
package com.zalvaza.core.ad;

public class RewardVideo {
}

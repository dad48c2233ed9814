/*
 * Empty settings object that MainActivity hands to RewardHelper.init.
 */
package jp.valdefen.enherofps;

public class Config {
}

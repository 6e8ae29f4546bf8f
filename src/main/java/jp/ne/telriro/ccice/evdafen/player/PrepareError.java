/*
 * Fixed set of four error constants, with no fields or methods.
 */
package jp.ne.telriro.ccice.evdafen.player;

public enum PrepareError {
	NOT_SUPPORT_EXPORT, NOT_SUPPORT_SPEED_CHANGE, FILE_NOT_FOUND, CANNOT_PLAY
}

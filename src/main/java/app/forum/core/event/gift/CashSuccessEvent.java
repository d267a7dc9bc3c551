package app.forum.core.event.gift;

/**
 * Bus event posted after gift income has been cashed out, so screens showing balances reload.
 */
public class CashSuccessEvent {
}

/*
 * Declares an onPageSelected callback whose body is empty and does nothing.
 */
package app.state.event;

public class PageSelectEvent {

    public void onPageSelected(int position){

    }

}

package main.java.mycinema.listeners;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * Fires once when a click on a component has finished, not on each press.
 */
public interface ClickListener extends EventListener{
    
    /**
     * To know if a click has occured on a graphic component and if it ends, this method execute the given instructions.
     * @param e the MouseEvent when the clic is finished
     */
    void clickEnded(MouseEvent e);
    
}

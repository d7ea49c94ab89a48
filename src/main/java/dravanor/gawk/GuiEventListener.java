/*
 * Callback for gadget events; g is the gadget that sent e.
 */
package dravanor.gawk;

public interface GuiEventListener
{
    void HearEvent(Gadget g, GuiEvent e);
}

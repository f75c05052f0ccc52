// Stand-in for Curios's CuriosEventHandler: the class holding Curios's game event handlers (none is modelled).
package top.theillusivec4.curios.common.event;

public class CuriosEventHandler {
}

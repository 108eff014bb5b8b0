package launcher.icons.events;

/** Another icon pack was applied. */
public class IconPackAppliedEvent {
}

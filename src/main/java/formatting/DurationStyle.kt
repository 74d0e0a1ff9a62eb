package formatting

/** Text width of formatted durations, as time4j's PrettyTime takes it. */
typealias DurationStyle = net.time4j.format.TextWidth

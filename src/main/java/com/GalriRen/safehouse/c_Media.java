/*
 * Plays sound effects and music through static state shared by every caller. Sounds not yet cached
 * are loaded asynchronously, and any play request made meanwhile is parked in m_Playlist until
 * p_OnLoadSoundComplete caches the sound and replays it. Music changes fade the current track out
 * over 500 ms before the next starts, so m_OnUpdate must be called regularly to drive fades and
 * start queued tracks.
 */
package com.GalriRen.safehouse;

class c_Media implements c_IOnLoadSoundComplete {
    static c_Media m_Singleton;
    static int m_Channel;
    static c_StringMap5 m_Sounds;
    static c_StringMap6 m_Playlist;
    static String m_CurrentMusic;
    static String m_NextMusic;
    static int m_StopMusicTime;

    public static String m_SoundFormat() {
        return ".ogg";
    }

    public final c_Media m_Media_new() {
        return this;
    }

    public static c_Sound m_GetSound(String t_name) {
        // Names are lowercased and trimmed so the cache, the playlist and the load callback all
        // agree on one key.
        String t_name2 = t_name.toLowerCase().trim();
        if (!m_Sounds.p_Contains(t_name2)) {
            // The load result arrives later through p_OnLoadSoundComplete on m_Singleton; m_Play
            // treats a null return here as not yet loaded.
            AsyncLoadersModule.g_LoadSoundAsync("sound/" + t_name2 + m_SoundFormat(), m_Singleton);
        }
        return m_Sounds.p_Get(t_name2);
    }

    public static int m_Play(String t_name, float t_volume) {
        c_Sound t_sound = m_GetSound(t_name);
        if (t_sound == null) {
            m_Playlist.p_Insert(t_name.toLowerCase().trim(), t_volume);
        } else {
            AudioModule.g_PlaySound(t_sound, m_Channel, 0);
            // Volume is squared, so 0.5 becomes 0.25.
            AudioModule.g_SetChannelVolume(m_Channel, t_volume * t_volume);
            m_Channel++;
            // Channels rotate 2 through 6: after 6 it wraps back to 2.
            if (m_Channel > 6) {
                m_Channel = 2;
            }
        }
        return 0;
    }

    public static int m_StopMusic() {
        // Only marks the fade start; m_OnUpdate lowers the volume and stops the track.
        m_StopMusicTime = AppModule.g_Millisecs();
        return 0;
    }

    public static int m_Music(String t_path, int t_looping) {
        if (m_CurrentMusic.compareTo(t_path) != 0) {
            // While a track plays, the new path is queued and a fade begins; a path already queued
            // starts at once, which is how m_OnUpdate launches it.
            if (m_CurrentMusic.compareTo("") != 0 && m_NextMusic.compareTo(t_path) != 0) {
                m_NextMusic = t_path;
                m_StopMusic();
            } else {
                m_CurrentMusic = t_path;
                AudioModule.g_PlayMusic("sound/" + t_path + m_SoundFormat(), t_looping);
                AudioModule.g_SetMusicVolume(1.0f);
                m_StopMusicTime = 0;
            }
        }
        return 0;
    }

    public static int m_OnUpdate() {
        // State 0 means nothing is playing, so any fade or current track is cleared.
        if (AudioModule.g_MusicState() == 0) {
            m_StopMusicTime = 0;
            m_CurrentMusic = "";
        }
        if (m_StopMusicTime > 0) {
            if (AppModule.g_Millisecs() > m_StopMusicTime + 500) {
                AudioModule.g_StopMusic();
                m_StopMusicTime = 0;
                m_CurrentMusic = "";
            } else {
                // Volume falls linearly with elapsed time, e.g. 250 ms in gives 1 - 250/500 = 0.5.
                AudioModule.g_SetMusicVolume(1 - ((AppModule.g_Millisecs() - m_StopMusicTime) / 500.0f));
            }
        } else if (m_NextMusic.compareTo("") != 0) {
            m_Music(m_NextMusic, 1);
            m_NextMusic = "";
        }
        return 0;
    }

    @Override // com.GalriRen.safehouse.c_IOnLoadSoundComplete
    public final void p_OnLoadSoundComplete(c_Sound t_sound, String t_path, c_IAsyncEventSource t_source) {
        // Strips the six-character "sound/" prefix and four-character extension, e.g.
        // "sound/boom.ogg" gives "boom".
        String t_name = bb_std_lang.slice(t_path, 6, -4).toLowerCase();
        if (t_sound == null) {
            bb_std_lang.print("Cannot load sound: " + t_path);
            return;
        }
        m_Sounds.p_Set4(t_name, t_sound);
        if (m_Playlist.p_Contains(t_name)) {
            float t_volume = m_Playlist.p_Get(t_name);
            // Removed before replaying, so m_Play now finds the cached sound and plays it instead
            // of queuing again.
            m_Playlist.p_Remove(t_name);
            m_Play(t_name, t_volume);
        }
    }
}

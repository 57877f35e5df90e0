/*
 * Hosts the game's GL surface, built on the renderer's own context and drawn by that renderer,
 * which GetRenderer hands back to callers.
 */
package com.dalranix.min;

import android.opengl.GLSurfaceView;

import uk.co.brivilio.cricketcaptain2025.CCRenderer;

/** The game's GL view, drawn by its CCRenderer. */
public class GEGLSurfaceView extends GLSurfaceView {
    private final CCRenderer m_Renderer;

    public GEGLSurfaceView(CCRenderer renderer) {
        super(renderer.m_Context);
        m_Renderer = renderer;
        setRenderer(renderer);
    }

    public CCRenderer GetRenderer() {
        return m_Renderer;
    }
}

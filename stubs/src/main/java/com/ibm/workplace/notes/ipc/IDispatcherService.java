package com.ibm.workplace.notes.ipc;

/**
 * Stand-in for the client's dispatcher service: it takes an XML request and puts its XML reply
 * in result[0]; the return code is 0 on success.
 */
public interface IDispatcherService
{
    int sendMessage(String request, byte[][] result);
}
